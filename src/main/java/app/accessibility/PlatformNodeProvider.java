/*
 * Adapts the compat provider to the framework's AccessibilityNodeProvider: each framework call is
 * forwarded to the compat object given at construction, and compat nodes are turned back into
 * platform nodes on the way out.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class PlatformNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat compat;

    public PlatformNodeProvider(AccessibilityNodeProviderCompat compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(compat.createAccessibilityNodeInfo(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(compat.findFocus(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.performAction(virtualViewId, action, arguments);
    }

    /**
     * A null compat node stays null instead of having unwrap called on it, so the base compat
     * methods' null answers reach the framework as plain null.
     */
    private static AccessibilityNodeInfo unwrap(AccessibilityNodeInfoCompat node) {
        return node == null ? null : node.unwrap();
    }
}
