// Stand-in for the maker's cloud SDK Window helpers (the maker's extra window flags).
package miui.cloud.view;

/**
 * Sets the maker's extra window flags. Android has no such flags, so nothing changes.
 */
public final class Window {
    private Window() {
    }

    public static void addExtraFlags(android.view.Window window, int flags) {
    }
}
