// Stand-in for AppCompat AppCompatDrawableManager (obfuscated as m.p_2).
package m;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Drawable loading and tinting for the app's widgets. */
public class p_2 {
    /** The default tint mode. */
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;
    private static p_2 instance;

    /** The resource manager behind this one. */
    public final y0_2 a = y0_2.b();

    /** The shared instance. */
    public static synchronized p_2 a() {
        if (instance == null) {
            instance = new p_2();
        }
        return instance;
    }

    /** A colour filter tinting with the colour in the mode. */
    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
