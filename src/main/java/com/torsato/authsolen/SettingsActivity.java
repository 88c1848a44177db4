/*
 * Shows the biometric-gate switch and the PIN and logout buttons. The switch's first state comes
 * from the encrypted preferences file authsolen_vault_v1, opened with a key from KeyBuilder, which
 * is configured before build. The biometric_gate flag defaults to false when it is absent.
 */
package com.torsato.authsolen;

import android.os.Bundle;

import com.google.android.material.materialswitch.MaterialSwitch;

import prefs.EncryptedPrefs;

import androidx.appcompat.app.AppCompatActivity;

import keys.KeyBuilder;

import listeners.BiometricToggleListener;

import app.auth.SettingsClickListener;

public final class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_settings);

        MaterialSwitch sw = findViewById(R.id.switchBiometric);
        KeyBuilder keyBuilder = new KeyBuilder(this);
        keyBuilder.configure();
        sw.setChecked(EncryptedPrefs.openOrReset(this, "authsolen_vault_v1", keyBuilder.build())
                .getBoolean("biometric_gate", false));
        // The listener is attached after setChecked, so loading the initial value does not fire
        // it.
        sw.setOnCheckedChangeListener(new BiometricToggleListener(this, 1));

        findViewById(R.id.setPinButton).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.logoutButton).setOnClickListener(new SettingsClickListener(this, 1));
    }
}
