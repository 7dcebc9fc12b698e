// Stand-in for AndroidX ContextCompat (invented name app.util.ResourceUtils).
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Drawable lookups through a context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The drawable of a resource in the context's theme. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
