/*
 * One object per unlock button serves as its click listener, the biometric prompt's callback and
 * the PIN dialog's button listener. Each path that succeeds marks the vault unlocked and moves on
 * to the auth screen.
 */
package app.auth;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torsato.authsolen.GateActivity;

import store.SessionStore;

// Unlocks by 0 the biometric prompt, 1 the PIN dialog; also their callback and button listener.
public final class GateClickListener extends BiometricPrompt.AuthenticationCallback
        implements View.OnClickListener, DialogInterface.OnClickListener {
    public final GateActivity activity;
    public final int mode;
    /**
     * Set when the PIN dialog is shown and read when its OK button fires, so it is filled before
     * the dialog callback can run.
     */
    public EditText pinInput;

    public GateClickListener(GateActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            // The prompt's negative button reports to this same object, whose dialog handler
            // returns at once in mode 0, so cancelling does nothing beyond closing the prompt.
            new BiometricPrompt.Builder(this.activity)
                    .setTitle("Разблокировка")
                    .setNegativeButton("Отмена", this.activity.getMainExecutor(), this)
                    .build()
                    .authenticate(new CancellationSignal(), this.activity.getMainExecutor(), this);
            return;
        }
        this.pinInput = SettingsClickListener.askPin(this.activity, "Введите PIN", this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.mode == 0) return;
        String pin = SessionStore.getPrefs(this.activity).getString("pin", "");
        // The stored PIN is compared as plain text with what was typed; a mismatch only shows a
        // short toast and keeps the gate locked.
        if (this.pinInput.getText().toString().equals(pin)) {
            unlock();
        } else {
            Toast.makeText(this.activity, "Неверный PIN", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        unlock();
    }

    private void unlock() {
        SessionStore.getPrefs(this.activity).edit().putBoolean("vault_unlocked", true).apply();
        this.activity.openAuthScreen();
    }
}
