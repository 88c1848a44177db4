package l0;

import android.view.accessibility.AccessibilityNodeInfo;

public class n_2 {
    public final AccessibilityNodeInfo info;

    public n_2(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
