/*
 * A one-shot suspending lambda for the verification screen: it reads the saved session and, if
 * there is one, calls sendCode with the silent flag and the session token. Label 0 starts the
 * call, and a resume at label 1 ends with Unit.
 */
package app.auth;

import com.torsato.auth.sdk.AuthSession;
import com.torsato.authsolen.EmailVerifyActivity;

import continuation.SuspendBlock;

import coroutine.Resumable;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import store.SessionStore;

import util.Helpers;

// Sends the code once, silently, when the verification screen opens.
public final class VerifyCodeTask extends SuspendBlock implements Function2<Object, Object, Object> {
    public int label;
    public final EmailVerifyActivity activity;

    public VerifyCodeTask(EmailVerifyActivity activity, Resumable completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new VerifyCodeTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((VerifyCodeTask) create(arg1, (Resumable) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Helpers.throwOnFailure(obj);
        if (this.label != 0) return Unit.INSTANCE;
        this.label = 1;
        // Read inside the coroutine, so the encrypted store is opened when the task runs rather
        // than when it is built.
        AuthSession session = SessionStore.loadSession(this.activity);
        // No saved session means no token, so the task ends at once without sending anything.
        if (session == null) return Unit.INSTANCE;
        Object value = SendCodeCoroutineKt.sendCode(this.activity, true, session.getSessionToken(), this);
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : Unit.INSTANCE;
    }
}
