// Stand-in for a UI library device helper (invented name DeviceUtils; members as the app's code calls them).
package device;

import android.content.Context;
import android.content.res.Configuration;

/** Night-mode and device-class checks read from the context's configuration. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    /** The host is not a low-end device. */
    public static boolean isLowEndDevice() {
        return false;
    }
}
