// Stand-in for a UI library device helper (invented name DeviceUtils; members as the app's code calls them).
package ui;

import android.view.View;

/** Lite-mode check and inset hookup. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The host does not run the reduced-effects lite mode. */
    public static boolean isLiteMode() {
        return false;
    }

    /**
     * Lets the listener handle the view's window insets, when it is a platform insets listener;
     * any other handler is left unused.
     */
    public static void applyInsets(View view, Object handler) {
        if (handler instanceof View.OnApplyWindowInsetsListener) {
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) handler);
        }
    }
}
