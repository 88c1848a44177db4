/*
 * Builds the master key for the encrypted preferences; configure must run before build, which
 * turns checked key-store errors into an IllegalStateException.
 */
package keys;

import android.content.Context;

import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class KeyBuilder {
    public final MasterKey.Builder builder;

    public KeyBuilder(Context context) {
        this.builder = new MasterKey.Builder(context);
    }

    public final void configure() {
        // Without a key scheme, MasterKey.Builder.build refuses to build.
        this.builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
    }

    public final MasterKey build() {
        try {
            return this.builder.build();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
