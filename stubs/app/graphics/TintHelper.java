// Stand-in for AndroidX DrawableCompat.setTint (invented name app.graphics.TintHelper).
package app.graphics;

import android.graphics.drawable.Drawable;

/** Tints drawables. */
public final class TintHelper {
    private TintHelper() {
    }

    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
