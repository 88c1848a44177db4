/*
 * Handles the settings screen's two buttons and shares askPin with the gate. Setting a PIN takes
 * two callbacks: the button click shows the dialog and keeps its field, then the dialog's OK
 * handler stores the typed PIN. Logging out wipes the saved session and restarts at the sign-in
 * screen.
 */
package app.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.torsato.authsolen.AuthMainActivity;
import com.torsato.authsolen.SettingsActivity;

import store.SessionStore;

// 0 sets the PIN in a dialog, 1 logs out.
public final class SettingsClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int mode;
    public EditText pinInput;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            this.pinInput = askPin(this.activity, "Новый PIN", this);
            return;
        }
        // Only the session entries are removed, so the PIN, the biometric switch and the unlocked
        // flag outlive a logout.
        SessionStore.getPrefs(this.activity).edit().remove("session_token").remove("user_json").apply();
        // NEW_TASK with CLEAR_TASK drops every activity of the old task, so back cannot return to
        // the signed-in screens.
        this.activity.startActivity(new Intent(this.activity, AuthMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        this.activity.finish();
    }

    // The PIN dialog of the settings and the gate; its OK button goes to listener.
    public static EditText askPin(Activity activity, String title, DialogInterface.OnClickListener listener) {
        EditText input = new EditText(activity);
        // A numeric keyboard with the digits masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Отмена", null)
                .show();
        // The EditText is returned rather than read here, because its text only matters once the
        // user presses OK, after this method has returned.
        return input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String pin = this.pinInput.getText().toString();
        // An empty entry leaves the stored PIN as it was.
        if (pin.isEmpty()) return;
        // A new PIN closes the vault, so the next start asks for it.
        SessionStore.getPrefs(this.activity).edit().putString("pin", pin).remove("vault_unlocked").apply();
    }
}
