// Stand-in for a UI library screen-type helper (invented name ScreenTypeUtils; members as the app's code calls them).
package device;

/** Screen type of the device; 1 is the plain phone screen. */
public final class ScreenTypeUtils {
    private ScreenTypeUtils() {
    }

    public static int getScreenType() {
        return 1;
    }
}
