/*
 * Shows either a login/register form or an account status panel, depending on the stored session.
 * onCreate reads SessionStore: a verified session goes straight to the status panel, an unverified
 * one hands off to EmailVerifyActivity and closes this screen, and no session leaves the form with
 * its two buttons wired. handleAuthResponse saves the server reply through SessionStore first and
 * then takes the same verified-or-verify branch, so EmailVerifyActivity always finds a session to
 * load. showAccountStatus can also relaunch the app named by the return_package extra.
 */
package com.torsato.authsolen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.torsato.auth.sdk.AuthSession;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.ActivityClickListener;

import org.json.JSONObject;

import kotlin.text.StringsKt;

import store.SessionStore;

public final class AuthMainActivity extends AppCompatActivity {
    public boolean sessionChecked = false;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_auth_main);

        AuthSession existing = SessionStore.loadSession(this);
        if (existing != null && existing.getVerified()) {
            showAccountStatus(existing.getDisplayName(), existing.getEmail());
            return;
        }
        if (existing != null && !existing.getVerified()) {
            // This screen is finished so that Back does not return to the empty form.
            startActivity(new Intent(this, EmailVerifyActivity.class));
            finish();
            return;
        }

        // Reached only when no session is stored; each button gets its own ActivityClickListener,
        // told apart by the integer 0 or 1.
        MaterialButton btnLogin = findViewById(R.id.loginButton);
        MaterialButton btnRegister = findViewById(R.id.registerButton);
        btnLogin.setOnClickListener(new ActivityClickListener(this, 0));
        btnRegister.setOnClickListener(new ActivityClickListener(this, 1));
    }

    /**
     * Hides every form control, then shows the status text and a settings button. It reads views,
     * so it must run after setContentView.
     */
    public final void showAccountStatus(String name, String email) {
        findViewById(R.id.emailLayout).setVisibility(View.GONE);
        findViewById(R.id.passwordLayout).setVisibility(View.GONE);
        findViewById(R.id.usernameLayout).setVisibility(View.GONE);
        findViewById(R.id.loginButton).setVisibility(View.GONE);
        findViewById(R.id.registerButton).setVisibility(View.GONE);
        findViewById(R.id.accountStatus).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.accountStatus)).setText(
                getString(R.string.logged_in_as, name + " (" + email + ")") + "\n" +
                getString(R.string.account_ready));
        findViewById(R.id.settingsButton).setVisibility(View.VISIBLE);
        findViewById(R.id.settingsButton).setOnClickListener(new ActivityClickListener(this, 2));
        ((TextView) findViewById(R.id.statusText)).setText(getString(R.string.account_ready));

        // Если пришли из другого приложения — вернуть туда
        String returnPkg = getIntent().getStringExtra("return_package");
        // A blank package name is skipped. A package with no launch intent is ignored without
        // notice, and this screen stays up.
        if (returnPkg != null && !StringsKt.isBlank(returnPkg)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(returnPkg);
            if (launch != null) {
                startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    public final void handleAuthResponse(JSONObject obj, boolean isNew) {
        try {
            // getString and getJSONObject throw when a key is missing. The catch rethrows that
            // unchecked, so nothing is saved and the caller gets the exception.
            String token = obj.getString("session_token");
            JSONObject userJson = obj.getJSONObject("user");

            SessionStore.saveSession(this, token, userJson);

            // A newly registered account always goes to verification, even if the user object says
            // it is verified. A missing verified key counts as false.
            if (!isNew && userJson.optBoolean("verified", false)) {
                showAccountStatus(userJson.optString("display_name"), userJson.optString("email"));
            } else {
                startActivity(new Intent(this, EmailVerifyActivity.class));
                finish();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Пробрасывает проверяемое исключение без объявления в throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
