// Stand-in for a UI library display helper merged with a pool factory (invented name DisplayUtils; members as the app's code calls them).
package camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Two things under one name, as the code uses it: an object factory for ObjectPool (kind 0 makes
 * StringBuilders), and static display answers for a plain phone taken from the real
 * configuration. Material layers and colours do nothing visible.
 */
public final class DisplayUtils {
    public final int kind;

    public DisplayUtils(int kind) {
        this.kind = kind;
    }

    /** A fresh object for the pool. */
    public Object createInstance() {
        return new StringBuilder();
    }

    public static void fillScreenSize(Context context, Point out) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        out.set(dm.widthPixels, dm.heightPixels);
    }

    /** Device performance level; the host counts as a middle level (1). */
    public static int getLevel() {
        return 1;
    }

    /** Version of the platform's shadow extension; the host has none (0). */
    public static int getSdkInt() {
        return 0;
    }

    /** Whether the activity was started from the smart-card entry; no such entry here. */
    public static boolean isFromSmartCard(Intent intent) {
        return false;
    }

    /** Whether the activity was launched as a sheet; no such launch here. */
    public static boolean isSheetLaunch(Intent intent) {
        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Whether a window mode is one of the known modes (4097-4099, 8192-8196). */
    public static boolean isSupportedFormat(int mode) {
        return (mode >= 4097 && mode <= 4099) || (mode >= 8192 && mode <= 8196);
    }

    /** Material layers do nothing visible here. */
    public static void setMaterialLayer(View view, int layer) {
    }

    /** Material colours do nothing visible here. */
    public static void setMaterialColor(View view, int color) {
    }
}
