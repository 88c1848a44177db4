/*
 * Lets the user request and confirm an email code for the stored session. onCreate closes at once
 * when SessionStore has no session. Otherwise it shows the target email, wires the send and
 * confirm buttons, and starts VerifyCodeTask on the lifecycle scope, which is cancelled with the
 * activity. sendVerificationEmail reloads the session on each call and launches SendCodeCoroutine
 * with its token, and the static setVerifyStatus writes text into the status view.
 */
package com.torsato.authsolen;

import android.os.Bundle;
import android.widget.TextView;

import com.torsato.auth.sdk.AuthSession;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.auth.VerifyClickListener;
import app.auth.VerifyCodeTask;
import app.auth.SendCodeCoroutine;

import store.SessionStore;

public final class EmailVerifyActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);

        AuthSession session = SessionStore.loadSession(this);
        if (session == null) { finish(); return; }

        ((TextView) findViewById(R.id.verifyHint)).setText(
                "Код отправит sender@mail.example на " + session.getEmail());

        findViewById(R.id.sendCodeButton)
                .setOnClickListener(new VerifyClickListener(this, 0));
        findViewById(R.id.confirmButton)
                .setOnClickListener(new VerifyClickListener(this, 1));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new VerifyCodeTask(this, null));
    }



    /**
     * Does nothing when the session or its token is absent. silent is passed unchanged to
     * SendCodeCoroutine.
     */
    public final void sendVerificationEmail(boolean silent) {
        AuthSession session = SessionStore.loadSession(this);
        if (session == null) return;
        String token = session.getSessionToken();
        if (token == null) return;

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SendCodeCoroutine(silent, this, token, null));
    }


    public static final void setVerifyStatus(EmailVerifyActivity activity, String text) {
        TextView tv = activity.findViewById(R.id.verifyStatus);
        tv.setText(text);
    }
}
