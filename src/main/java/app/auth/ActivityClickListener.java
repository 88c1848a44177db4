/*
 * Reads the auth screen's inputs on a click and starts the matching sign-in call as an
 * AuthCallTask in the activity's lifecycle scope, or opens settings without touching the inputs.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torsato.authsolen.AuthMainActivity;
import com.torsato.authsolen.R;
import com.torsato.authsolen.SettingsActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// 0 logs in, 1 registers, 2 opens the settings.
public final class ActivityClickListener implements View.OnClickListener {
    public final AuthMainActivity activity;
    public final int mode;

    public ActivityClickListener(AuthMainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    private String text(int id) {
        // The found view is cast to EditText, so each id passed must name an EditText in the
        // activity's layout.
        return ((EditText) this.activity.findViewById(id)).getText().toString();
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 2) {
            this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
            return;
        }
        String email = text(R.id.emailInput).trim();
        // The password is passed exactly as typed, spaces included, while email and username are
        // trimmed.
        String password = text(R.id.passwordInput);
        // Every mode but 0 that gets here builds a register task, so the arguments follow
        // AuthCallTask's register slots: name, email, password.
        AuthCallTask task = this.mode == 0
                ? new AuthCallTask(this.activity, 0, email, password, null, null)
                : new AuthCallTask(this.activity, 1, text(R.id.usernameInput).trim(), email, password, null);
        // The lifecycle scope cancels the call if the activity is destroyed; the task built with a
        // null completion only serves as the template that the runtime copies through create.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }
}
