// Stand-in for a UI library theme-attribute resolver (invented name ThemeResolver; members as the app's code calls them).
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/** Resolves a drawable theme attribute through the context's theme. */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /** The attribute's drawable, or null when the theme does not set it. */
    public static Drawable resolveAttr(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
