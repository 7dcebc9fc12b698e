// Stand-in for a UI library device helper (invented name DeviceUtils; members as the app's code calls them).
package uiutils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

/** Night-mode check and view bounds on screen. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Sets out to the view's bounds in screen coordinates. */
    public static void getViewRect(View view, Rect out) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        out.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
