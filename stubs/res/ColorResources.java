// Stand-in for AndroidX ContextCompat (invented name res.ColorResources).
package res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Colour-state-list lookups through a context. */
public final class ColorResources {
    private ColorResources() {
    }

    /** The colours of a colour resource in the context's theme. */
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
