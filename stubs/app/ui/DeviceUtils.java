// Stand-in for a UI library device helper (invented name DeviceUtils; members as the app's code calls them).
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Night-mode and layout-direction checks. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
