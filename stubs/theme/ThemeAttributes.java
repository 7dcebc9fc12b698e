// Stand-in for a UI library theme-attribute resolver (invented name ThemeAttributes; members as the app's code calls them).
package theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Resolves a boolean theme attribute through the context's theme, with the caller's default. */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }
}
