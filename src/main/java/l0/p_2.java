package l0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import d.a_2;

public class p_2 extends AccessibilityNodeProvider {
    public final a_2 compat;

    public p_2(a_2 compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(compat.a(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(compat.b(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.c(virtualViewId, action, arguments);
    }

    private static AccessibilityNodeInfo unwrap(n_2 node) {
        return node == null ? null : node.info;
    }
}
