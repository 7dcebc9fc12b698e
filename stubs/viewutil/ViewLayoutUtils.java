// Stand-in for Material ViewUtils.isLayoutRtl (invented name viewutil.ViewLayoutUtils).
package viewutil;

import android.view.View;

/** Layout-direction check. */
public final class ViewLayoutUtils {
    private ViewLayoutUtils() {
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
