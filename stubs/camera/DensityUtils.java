// Stand-in for a UI library density/screen helper (invented name DensityUtils; members as the app's code calls them).
package camera;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and density answers for a plain phone, computed from the real DisplayMetrics and
 * Configuration. Density adaptation itself does nothing.
 */
public final class DensityUtils {
    /** Screen size in pixels, as of the last refresh. */
    public static Point screenSize = new Point();
    /** The configuration the app's density was set up from (kept, not used). */
    public static Object densityConfig;

    static {
        refresh();
    }

    private DensityUtils() {
    }

    /** Size and density of the display a context shows on. */
    public static final class DisplayInfo {
        public final Point size = new Point();
        public float density;
        public int densityDpi;
    }

    /** Reads the display size again from the system metrics. */
    public static void refresh() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenSize.set(dm.widthPixels, dm.heightPixels);
    }

    public static DisplayInfo getDisplayInfo(Context context, Configuration configuration) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayInfo info = new DisplayInfo();
        info.size.set(dm.widthPixels, dm.heightPixels);
        info.density = dm.density;
        info.densityDpi = dm.densityDpi;
        return info;
    }

    public static int getSmallestWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /** A plain phone activity is never a floating window. */
    public static boolean isFloatingWindow(Context context) {
        return false;
    }

    public static boolean isTablet(Context context) {
        return getSmallestWidthDp(context) >= 600;
    }

    /** A plain phone keeps the normal (opaque) navigation bar. */
    public static boolean needsTranslucentNavigation(Context context) {
        return false;
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static float toPx(float density, float dp) {
        return dp * density;
    }

    /** Density adaptation does nothing here. */
    public static void resetDensity(Context context) {
    }

    /** Density adaptation does nothing here. */
    public static void updateDensity(Context context) {
    }

    /**
     * The window mode and window size (in dp) of a context: a plain phone window fills the screen
     * in mode 4097.
     */
    public static PreviewConfig resolvePreviewConfig(Context context, Configuration configuration) {
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        PreviewConfig result = new PreviewConfig();
        result.exposure = 4097;
        result.pictureSize = new Point(config.screenWidthDp, config.screenHeightDp);
        result.orientation = config.orientation;
        return result;
    }
}
