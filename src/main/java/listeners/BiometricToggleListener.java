/*
 * Stores the biometric switch's new state in the vault and, in the same edit, clears the unlocked
 * flag.
 */
package listeners;

import android.content.Context;
import android.widget.CompoundButton;

import store.SessionStore;

// Switching the lock closes the vault, so the next start with the lock set up asks.
public final class BiometricToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final int mode;

    public BiometricToggleListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // A single apply commits both changes together; the write reaches disk later, but the
        // in-memory preferences see it at once.
        SessionStore.getPrefs(this.context).edit()
                .putBoolean("biometric_gate", checked)
                .remove("vault_unlocked")
                .apply();
    }
}
