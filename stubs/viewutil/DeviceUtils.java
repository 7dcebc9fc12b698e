// Stand-in for Material ViewUtils.isLayoutRtl (invented name viewutil.DeviceUtils).
package viewutil;

import android.view.View;

/** Layout-direction check. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
