/*
 * Pairs a compat node provider with a platform provider that calls back into it, picked by SDK
 * level in the no-argument constructor; subclasses override the three query methods, whose base
 * versions report no node, no focus and no handled action.
 */
package app.accessibility;

import android.os.Build;
import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityNodeProviderCompat {
    public final Object provider;

    public AccessibilityNodeProviderCompat() {
        this.provider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new PlatformNodeProviderApi26(this) : new PlatformNodeProvider(this);
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityNodeProviderCompat(Object impl) {
        this.provider = impl;
    }
}
