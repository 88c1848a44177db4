/*
 * Reads and writes the vault's entries, opening the encrypted preferences afresh through getPrefs
 * on every call.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torsato.auth.sdk.AuthSession;

import keys.KeyBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.EncryptedPrefs;

// The vault: the session (session_token, user_json) and the lock (biometric_gate, pin, vault_unlocked).
public final class SessionStore {

    public static SharedPreferences getPrefs(Context ctx) {
        // Each call gets a new master key handle and preferences object; if the keyset cannot be
        // read, EncryptedPrefs wipes the file, losing session and lock settings alike.
        KeyBuilder keyBuilder = new KeyBuilder(ctx);
        keyBuilder.configure();
        return EncryptedPrefs.openOrReset(ctx, "authsolen_vault_v1", keyBuilder.build());
    }

    public static AuthSession loadSession(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        String token = prefs.getString("session_token", null);
        String userJson = prefs.getString("user_json", null);
        // Both entries are needed, and one without the other counts as signed out.
        if (token == null || userJson == null) return null;
        try {
            return AuthSession.Companion.fromJson(token, new JSONObject(userJson));
        } catch (JSONException e) {
            // Stored user JSON that fails to parse also counts as no session.
            return null;
        }
    }

    public static void saveSession(Context ctx, String token, JSONObject userJson) {
        getPrefs(ctx).edit()
                .putString("session_token", token)
                .putString("user_json", userJson.toString())
                .apply();
    }

    public static boolean isGateEnabled(Context ctx) {
        return getPrefs(ctx).getBoolean("biometric_gate", false);
    }

    public static boolean isLockEnabled(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        // Example: with the switch on and no PIN stored this gives false, while isGateEnabled
        // gives true.
        return prefs.getBoolean("biometric_gate", false) && !TextUtils.isEmpty(prefs.getString("pin", null));
    }
}
