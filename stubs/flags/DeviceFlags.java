// Stand-in for a UI library device-flag holder (invented name DeviceFlags; members as the app's code calls them).
package flags;

/** Device flags, answered as for a plain phone. */
public final class DeviceFlags {
    /** Whether the header may show the system account; not on a plain phone. */
    public static boolean accountSupported = false;

    private DeviceFlags() {
    }
}
