// Stand-in for AndroidX ContextCompat (invented name color.ColorResolver).
package color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Colour lookups through a context. */
public final class ColorResolver {
    private ColorResolver() {
    }

    /** The colour of a colour resource in the context's theme. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
