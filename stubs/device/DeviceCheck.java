// Stand-in for a UI library device-class check (invented name DeviceCheck; members as the app's code calls them).
package device;

/** Device class checks; the host counts as an ordinary, real, well-performing phone. */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    public static boolean isLowEndDevice() {
        return false;
    }

    public static boolean isLowPerformanceDevice() {
        return false;
    }

    public static boolean isVirtualDevice() {
        return false;
    }
}
