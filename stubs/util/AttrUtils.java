// Stand-in for a UI library attribute helper (invented name AttrUtils; members as the app's code calls them).
package util;

import android.content.res.Resources;
import android.util.TypedValue;

/** Resolves theme attributes through a given theme. */
public final class AttrUtils {
    private AttrUtils() {
    }

    /** The attribute's dimension in whole pixels, 0 when the theme does not set it. */
    public static int resolveDimension(Resources resources, int attr, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(resources.getDisplayMetrics());
        }
        return 0;
    }
}
