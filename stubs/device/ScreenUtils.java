// Stand-in for a UI library screen helper (invented name ScreenUtils; members as the app's code calls them).
package device;

import android.content.Context;

/** Screen size checks for foldables; a plain phone screen is not a tiny (outer) screen. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isTinyScreen(Context context) {
        return false;
    }
}
