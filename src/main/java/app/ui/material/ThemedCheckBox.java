/*
 * A checkbox that can tint its button from the theme's control-activated, on-surface and surface
 * colors. setUseMaterialThemeColors stores the flag and applies or clears the tint.
 * onAttachedToWindow reapplies the tint only when the flag is set and no button tint is present.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.torsato.authsolen.R;

import util.Helpers;

public final class ThemedCheckBox extends AppCompatCheckBox {
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;
    /**
     * State sets in match order: enabled and checked, enabled and unchecked, disabled and checked,
     * disabled and unchecked; a negated attribute means that state is absent.
     */
    public static final int[][] TINT_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached, so a later theme change on the same view is not
        // picked up.
        if (this.tintList == null) {
            int activated = Helpers.getThemeColor(this, R.attr.colorControlActivated);
            int onSurface = Helpers.getThemeColor(this, R.attr.colorOnSurface);
            int surface = Helpers.getThemeColor(this, R.attr.colorSurface);
            // Each color layers a theme color on surface: activated at 1.0 for enabled checked,
            // on-surface at 0.54 for enabled unchecked, and 0.38 for both disabled states.
            this.tintList = new ColorStateList(TINT_STATES, new int[]{Helpers.layerColor(surface, activated, 1.0f), Helpers.layerColor(surface, onSurface, 0.54f), Helpers.layerColor(surface, onSurface, 0.38f), Helpers.layerColor(surface, onSurface, 0.38f)});
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An existing button tint is left alone, so a tint set elsewhere wins over the theme
        // colors.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        // Passing false clears the button tint entirely rather than restoring an earlier one.
        CompoundButtonCompat.setButtonTintList(this, z ? getMaterialThemeColorsTintList() : null);
    }

    public ThemedCheckBox(Context context, AttributeSet set) {
        super(context, set);
    }
}
