/*
 * An activity result contract that launches the given Intent unchanged and reports the result code
 * and data back as an ActivityResult.
 */
package app.result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
    public StartActivityForResult() {}

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    @Override
    public Intent createIntent(Context context, Intent intent) {
        return intent;
    }

    /**
     * The int argument is ignored; this builds the same contract.
     */
    public StartActivityForResult(int i) {}
}
