/*
 * Resume state for ApiClient.update: each resume stores the incoming value in result, sets the top
 * bit of label while keeping its other bits, and calls update again with three null arguments and
 * this continuation.
 */
package app.remote;

import continuation.ContinuationBase;

import coroutine.Resumable;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import results.Outcome;

public final class UpdateContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final ApiClient apiClient;

    public UpdateContinuation(ApiClient apiClient, Resumable completion) {
        super(completion);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.apiClient.update(null, null, null, this);
        // The suspension marker is passed through unchanged; any other value is wrapped in an
        // Outcome.
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : new Outcome(value);
    }
}
