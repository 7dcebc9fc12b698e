// Stand-in for a UI library device helper (invented name DeviceUtils; members as the app's code calls them).
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Night-mode check and list-row decoration. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Gives a row the background for its place in the list (first, middle, last or single). The
     * stand-in keeps the row's own background.
     */
    public static void updateItemBackground(View view, int position, int count) {
    }
}
