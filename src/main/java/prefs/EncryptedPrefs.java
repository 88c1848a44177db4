/*
 * Opens an encrypted SharedPreferences file and recovers from an unreadable keyset by starting the
 * file over once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedPrefs {

    // When the keyset can't be read (the master key is gone), the file is deleted and opened afresh.
    public static SharedPreferences openOrReset(Context ctx, String name, MasterKey key) {
        try {
            return open(ctx, name, key);
        } catch (GeneralSecurityException | IOException e) {
            // Deleting the file drops every value it held, so the caller gets an empty store; a
            // second failure is not retried and ends in IllegalStateException.
            ctx.deleteSharedPreferences(name);
            try {
                return open(ctx, name, key);
            } catch (GeneralSecurityException | IOException again) {
                throw new IllegalStateException(again);
            }
        }
    }

    private static SharedPreferences open(Context ctx, String name, MasterKey key)
            throws GeneralSecurityException, IOException {
        // Key names are encrypted deterministically with AES256_SIV so the same name can be looked
        // up again; values use AES256_GCM.
        return EncryptedSharedPreferences.create(ctx, name, key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }
}
