package com.torsato.authsolen;

import android.os.Bundle;

import com.google.android.material.materialswitch.MaterialSwitch;

import e1.b_2;

import f.l_2;

import n.t_2;

import listeners.BiometricToggleListener;

import app.auth.SettingsClickListener;

public final class SettingsActivity extends l_2 {

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_settings);

        MaterialSwitch sw = findViewById(R.id.switchBiometric);
        t_2 keyBuilder = new t_2(this);
        keyBuilder.b();
        sw.setChecked(b_2.a(this, "authsolen_vault_v1", keyBuilder.a())
                .getBoolean("biometric_gate", false));
        sw.setOnCheckedChangeListener(new BiometricToggleListener(this, 1));

        findViewById(R.id.setPinButton).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.logoutButton).setOnClickListener(new SettingsClickListener(this, 1));
    }
}
