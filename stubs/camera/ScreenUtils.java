// Stand-in for a UI library screen helper (invented name ScreenUtils; members as the app's code calls them).
package camera;

import android.content.Context;

/** Large-screen check from the configuration; a phone's smallest width stays below 600 dp. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
