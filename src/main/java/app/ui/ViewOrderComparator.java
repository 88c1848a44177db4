/*
 * Sorts three kinds of items by mode. Modes 0 and 2 sort Views through compareViews: mode 0 puts
 * higher Z first, and mode 2 reaches the default branch there and orders by top edge. Mode 1
 * orders ScheduledTasks, and any other mode compares Strings from index 4 onward.
 */
package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

import recycler.ScheduledTask;

import util.Helpers;

public final class ViewOrderComparator implements Comparator {
    public final int mode;

    public ViewOrderComparator(int mode) {
        this.mode = mode;
    }

    public final int compareViews(View obj0, View obj1) {
        switch (this.mode) {
            case 0:
                float z0 = ViewCompat.getZ(obj0);
                float z1 = ViewCompat.getZ(obj1);
                if (z0 > z1) {
                    return -1;
                }
                return z0 < z1 ? 1 : 0;
            default:
                // Ascending top, e.g. tops 10 and 40 give -30, so the higher view on screen sorts
                // first.
                return obj0.getTop() - obj1.getTop();
        }
    }

    @Override
    public final int compare(Object obj0, Object obj1) {
        int currentMode = this.mode;
        int result = 0;
        switch (currentMode) {
            case 0:
                return compareViews((View) obj0, (View) obj1);
            case 1:
                ScheduledTask task0 = (ScheduledTask) obj0;
                ScheduledTask task1 = (ScheduledTask) obj1;
                RecyclerView recyclerView = task0.recyclerView;
                // Tasks that have a recyclerView come before those without one.
                if ((recyclerView == null) != (task1.recyclerView == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean immediate = task0.immediate;
                if (immediate == task1.immediate) {
                    // Higher priority first: priorities 3 and 5 give 2, so task0 sorts after
                    // task1.
                    int priorityDiff = task1.priority - task0.priority;
                    if (priorityDiff != 0) {
                        return priorityDiff;
                    }
                    // With equal priority, the smaller offset comes first.
                    int offsetDiff = task0.offset - task1.offset;
                    return offsetDiff != 0 ? offsetDiff : result;
                }
                // When the immediate flags differ, the immediate task comes first.
                if (immediate) {
                    return -1;
                }
                return 1;
            case 2:
                return compareViews((View) obj0, (View) obj1);
            default:
                String a = (String) obj0;
                String b = (String) obj1;
                Helpers.checkParameter(a, "a");
                Helpers.checkParameter(b, "b");
                // Only the overlap past index 4 is compared, e.g. abcdXY and wxyzXZ first differ
                // at index 5.
                int minLength = Math.min(a.length(), b.length());
                // The first four characters are skipped.
                for (int index = 4; index < minLength; index++) {
                    char char0 = a.charAt(index);
                    char char1 = b.charAt(index);
                    if (char0 != char1) {
                        return Helpers.compareChars(char0, char1) < 0 ? -1 : 1;
                    }
                }
                int length0 = a.length();
                int length1 = b.length();
                // With no difference found, length decides; strings of equal length, or of four
                // characters or fewer and equal length such as ab and cd, compare as 0.
                if (length0 == length1) {
                    return result;
                }
                return length0 < length1 ? -1 : 1;
        }
    }
}
