// Stand-in for a UI library dimension holder (invented name DimensionUtils; members as the app's code calls them).
package display;

/** The UI scale step; the host uses the normal scale 1. */
public final class DimensionUtils {
    public static int scale = 1;

    private DimensionUtils() {
    }
}
