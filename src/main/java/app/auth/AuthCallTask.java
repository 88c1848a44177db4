/*
 * One suspending lambda serves login, register and verify: launching copies it through create with
 * a live completion, and invokeSuspend runs the chosen call as a two-state machine. Label 0 starts
 * the call, and a later resume finds label 1 and only finishes with Unit.
 */
package app.auth;

import com.torsato.authsolen.AuthMainActivity;
import com.torsato.authsolen.EmailVerifyActivity;

import continuation.SuspendBlock;

import coroutine.Resumable;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import util.Helpers;

/**
 * Runs one sign-in call in the activity's scope. The mode picks it: 0 login (a = email, b =
 * password), 1 register (a = display name, b = email, c = password), 2 verify (a = session token,
 * b = code).
 */
public final class AuthCallTask extends SuspendBlock implements Function2<Object, Object, Object> {
    /**
     * State of the machine: 0 before the call is started, 1 once it has been handed to the
     * suspending function.
     */
    public int label;
    /**
     * Kept as Object and cast per mode, because login and register take an AuthMainActivity and
     * verify an EmailVerifyActivity.
     */
    public final Object activity;
    public final int mode;
    public final String a;
    public final String b;
    public final String c;

    public AuthCallTask(Object activity, int mode, String a, String b, String c, Resumable completion) {
        super(completion);
        this.activity = activity;
        this.mode = mode;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new AuthCallTask(this.activity, this.mode, this.a, this.b, this.c, completion);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((AuthCallTask) create(arg1, (Resumable) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Helpers.throwOnFailure(obj);
        // A resume after the call suspended lands here with label 1, so the task ends with Unit
        // once the resumed value has passed throwOnFailure.
        if (this.label != 0) return Unit.INSTANCE;
        this.label = 1;
        Object value;
        switch (this.mode) {
            case 0:
                value = LoginCoroutineKt.login((AuthMainActivity) this.activity, this.a, this.b, this);
                break;
            case 1:
                value = RegisterCoroutineKt.register((AuthMainActivity) this.activity, this.a, this.b, this.c, this);
                break;
            // Every mode other than 0 and 1 is taken as verify, so the activity must then be an
            // EmailVerifyActivity or the cast throws ClassCastException.
            default:
                value = VerifyCoroutineKt.verify((EmailVerifyActivity) this.activity, this.a, this.b, this);
        }
        // Passing the suspension marker up makes the runtime wait for a resume; any direct answer
        // is dropped in favour of Unit.
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : Unit.INSTANCE;
    }
}
