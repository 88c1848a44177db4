package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewElevation {
    public static float getZ(View view) {
        return ViewCompat.getZ(view);
    }
}
