// Stand-in for a UI library theme-attribute resolver (invented name ThemeResolver; members as the app's code calls them).
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/** Resolves theme attributes through the context's theme, with the caller's defaults. */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    /** The attribute's dimension in pixels, 0 when the theme does not set it. */
    public static float resolveDimension(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimension(0, 0f);
        } finally {
            a.recycle();
        }
    }

    /** The attribute's dimension as whole pixels, 0 when the theme does not set it. */
    public static int resolveDimensionPixelSize(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The attribute's drawable, or null when the theme does not set it. */
    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
