// Stand-in for a UI library display helper (invented name DisplayUtils; members as the app's code calls them).
package display;

import android.content.Context;
import android.content.res.Resources;

/** Navigation-mode check from the platform's configuration. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** True when the platform navigation bar is in gesture mode (interaction mode 2). */
    public static boolean isGestureNavigation(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_navBarInteractionMode", "integer", "android");
        return id != 0 && res.getInteger(id) == 2;
    }
}
