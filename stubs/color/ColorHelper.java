// Stand-in for AndroidX ColorUtils (invented name color.ColorHelper).
package color;

/** Colour arithmetic on ARGB ints. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha replaced by the given value (0-255). */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
