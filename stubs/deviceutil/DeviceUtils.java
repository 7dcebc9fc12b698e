// Stand-in for a UI library device helper (invented name DeviceUtils; members as the app's code calls them).
package deviceutil;

import android.view.View;

/** List-row decoration. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Gives a row the look for its place in the list (first, middle, last or single). The
     * stand-in keeps the row's own background.
     */
    public static void decorateItemView(View view, int position, int count) {
    }
}
