// Stand-in for a UI library colour helper (invented name ColorHelper; members as the app's code calls them).
package camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Colour checks for blurred backgrounds. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** Whether the blur colour blending is supported; not on the host. */
    public static boolean isSupported(Context context) {
        return false;
    }

    /** The solid colour of a colour drawable, or null for any other drawable. */
    public static Integer getColor(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        return null;
    }

    /** True when the colour's luminance is above one half. */
    public static boolean isLight(Integer color) {
        return Color.luminance(color) > 0.5f;
    }
}
