// Stand-in for AndroidX ContextCompat (invented name app.content.ColorResolver).
package app.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Colour lookups through a context. */
public final class ColorResolver {
    private ColorResolver() {
    }

    /** The colours of a colour resource in the context's theme. */
    public static ColorStateList resolveColor(Context context, int id) {
        return context.getColorStateList(id);
    }
}
