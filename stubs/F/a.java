// Stand-in for AndroidX ColorUtils (obfuscated as F.a).
package F;

import android.graphics.Color;

/** Colour blending on ARGB ints. */
public final class a {
    private a() {
    }

    /** The foreground colour composited over the background colour (source-over). */
    public static int b(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        int red = compose(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha);
        int green = compose(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha);
        int blue = compose(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    private static int compose(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return ((0xFF * fg * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) / (alpha * 0xFF);
    }
}
