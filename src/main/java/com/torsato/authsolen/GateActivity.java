/*
 * Decides at launch whether to show a PIN or biometric gate before AuthMainActivity. When the gate
 * or the lock is disabled in SessionStore, or vault_unlocked is already true, it forwards at once.
 * Otherwise it shows the gate layout with its two buttons. openAuthScreen carries any
 * return_package extra along, so AuthMainActivity can send the user back to the calling app.
 */
package com.torsato.authsolen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.GateClickListener;

import store.SessionStore;

public final class GateActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        if (!SessionStore.isGateEnabled(this)) {
            openAuthScreen();
            return;
        }

        //Если блокировка не включена или уже разблокировали — идём в авторизацию
        if (!SessionStore.isLockEnabled(this)) {
            openAuthScreen();
            return;
        }
        if (!SessionStore.isLockEnabled(this)) {
            openAuthScreen();
            return;
        }
        boolean unlocked = SessionStore.getPrefs(this)
                .getBoolean("vault_unlocked", false);
        if (unlocked) {
            openAuthScreen();
            return;
        }

        //показываем экран ввода PIN / биометрии
        setContentView(R.layout.activity_gate);
        findViewById(R.id.btnBiometric).setOnClickListener(new GateClickListener(this, 0));
        findViewById(R.id.btnPin).setOnClickListener(new GateClickListener(this, 1));
    }

    public final void openAuthScreen() {
        Intent intent = new Intent(this, AuthMainActivity.class);
        String returnPkg = getIntent().getStringExtra("return_package");
        if (returnPkg != null) {
            intent.putExtra("return_package", returnPkg);
        }
        startActivity(intent);
        // Finishing keeps the gate out of the back stack.
        finish();
    }
}
