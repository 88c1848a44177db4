/*
 * Drives the verification screen's buttons: resending goes through the activity, while confirming
 * reads the stored session and launches an AuthCallTask in verify mode with its token and the
 * typed code in the activity's lifecycle scope.
 */
package app.auth;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torsato.auth.sdk.AuthSession;
import com.torsato.authsolen.EmailVerifyActivity;
import com.torsato.authsolen.R;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import store.SessionStore;

// 0 sends the code again, 1 confirms the typed code.
public final class VerifyClickListener implements View.OnClickListener {
    public final EmailVerifyActivity activity;
    public final int mode;

    public VerifyClickListener(EmailVerifyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            this.activity.sendVerificationEmail(false);
            return;
        }
        AuthSession session = SessionStore.loadSession(this.activity);
        // Without a saved session there is no token to verify with, so the click is ignored.
        if (session == null) return;
        // Surrounding spaces are trimmed off the code before it is sent.
        String code = ((EditText) this.activity.findViewById(R.id.codeInput)).getText().toString().trim();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AuthCallTask(this.activity, 2, session.getSessionToken(), code, null, null));
    }
}
