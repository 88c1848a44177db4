/*
 * A suspending lambda that runs SendCodeCoroutineKt.sendCode once with a fixed activity, token and
 * silent flag. Launching copies it through create with the runtime's completion; invokeSuspend
 * then starts the send at label 0 and, when resumed at label 1, simply ends with Unit.
 */
package app.auth;

import com.torsato.authsolen.EmailVerifyActivity;

import continuation.SuspendBlock;

import coroutine.Resumable;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import util.Helpers;

public final class SendCodeCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Handed unchanged to sendCode on every run.
     */
    public final boolean silent;
    public final EmailVerifyActivity activity;
    public final String token;

    public SendCodeCoroutine(boolean silent, EmailVerifyActivity activity, String token, Resumable completion) {
        super(completion);
        this.silent = silent;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new SendCodeCoroutine(this.silent, this.activity, this.token, completion);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((SendCodeCoroutine) create(arg1, (Resumable) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Helpers.throwOnFailure(obj);
        if (this.label != 0) return Unit.INSTANCE;
        this.label = 1;
        Object value = SendCodeCoroutineKt.sendCode(this.activity, this.silent, this.token, this);
        // The suspension marker is passed up so the runtime waits; any direct answer is replaced
        // by Unit.
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : Unit.INSTANCE;
    }
}
