// Stand-in for AndroidX ContextCompat (invented name app.util.ColorResolver).
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** System-service lookups through a context. */
public final class ColorResolver {
    private ColorResolver() {
    }

    /** The system service of the given class, or null. */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
