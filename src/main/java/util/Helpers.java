/*
 * Gives Java callers static forwards to Kotlin runtime helpers for Result failures, null checks,
 * closing with a pending cause and char comparison. It also has two colour helpers: one resolves a
 * theme attribute to a colour int, and the other scales an overlay's alpha and composites it over
 * a base.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.io.Closeable;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class Helpers {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static int compareChars(char a, char b) {
        return Intrinsics.compare(a, b);
    }

    // A theme colour as seen from the view's context.
    public static int getThemeColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("Theme attribute not set: " + attr);
        }
        // A non-zero resourceId means the attribute resolved to a colour resource, which
        // ContextCompat reads; otherwise data carries the colour value itself.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    // The overlay colour at alpha blended over base.
    public static int layerColor(int base, int overlay, float alpha) {
        // Alpha scales the overlay's own alpha. Overlay 0x80FF0000 with alpha 0.5 gets round(128 ×
        // 0.5) = 64, so 0x40FF0000 is composited over base.
        int layered = ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha));
        return ColorUtils.compositeColors(layered, base);
    }
}
