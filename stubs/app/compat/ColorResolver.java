// Stand-in for AndroidX ContextCompat (invented name app.compat.ColorResolver).
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Colour and system-service lookups through a context. */
public final class ColorResolver {
    private ColorResolver() {
    }

    /** The colour of a colour resource in the context's theme. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    /** The system service of the given class, or null. */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    /** The system service of the given class, or null. */
    public static <T> T getService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
