package com.torsato.authsolen;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.torsato.auth.sdk.AuthSession;

import f.l_2;

import g3.b_2;

import k3.m_2;

import app.auth.VerifyClickListener;
import app.auth.VerifyCodeTask;
import app.auth.SendCodeCoroutine;

import store.SessionStore;

public final class EmailVerifyActivity extends l_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);

        AuthSession session = SessionStore.loadSession(this);
        if (session == null) { finish(); return; }

        ((TextView) findViewById(R.id.verifyHint)).setText(
                "Код отправит sender@mail.example на " + session.getEmail());

        ((MaterialButton) findViewById(R.id.sendCodeButton))
                .setOnClickListener(new VerifyClickListener(this, 0));
        ((MaterialButton) findViewById(R.id.confirmButton))
                .setOnClickListener(new VerifyClickListener(this, 1));

        m_2.f(b_2.Z0(this), null, new VerifyCodeTask(this, null), 3);
    }



    public final void sendVerificationEmail(boolean resend) {
        AuthSession session = SessionStore.loadSession(this);
        if (session == null) return;
        String token = session.getSessionToken();
        if (token == null) return;

        m_2.f(b_2.Z0(this), null,
                new SendCodeCoroutine(resend, this, token, null), 3);
    }


    public static final void setVerifyStatus(EmailVerifyActivity activity, String text) {
        TextView tv = activity.findViewById(R.id.verifyStatus);
        tv.setText(text);
    }
}
