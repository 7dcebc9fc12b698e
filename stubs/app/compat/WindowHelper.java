// Stand-in for AndroidX WindowCompat.setDecorFitsSystemWindows (invented name app.compat.WindowHelper).
package app.compat;

import android.view.Window;

/** Window layout helpers. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Whether the decor view fits the system windows (false lets content draw edge to edge). */
    public static void applyWindowMode(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
