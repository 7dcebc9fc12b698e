// Stand-in for a UI library theme-attribute resolver (invented name ThemeResolver; members as the app's code calls them).
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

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

    public static int resolveInt(Context context, int attr, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getInt(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    /** The resource id the attribute points to, or 0 when the theme does not set it. */
    public static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }

    /** Extra inset a blurred bar adds; blur does nothing visible here, so 0. */
    public static int getInset(Context context) {
        return 0;
    }
}
