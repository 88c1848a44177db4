package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTable {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();
}
