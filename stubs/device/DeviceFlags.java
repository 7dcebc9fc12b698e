// Stand-in for a UI library device-flag holder (invented name DeviceFlags; members as the app's code calls them).
package device;

/**
 * Device type and feature flags, answered as for a plain phone, except isSupported: a large
 * screen (smallest width 600dp and up), read from the configuration when the class loads.
 */
public final class DeviceFlags {
    public static boolean fullAuthFlag = false;
    public static boolean fullAuthSecondaryFlag = false;
    public static boolean basicAuthFlag = false;
    public static boolean hasTallerNavBar = false;
    public static boolean isCollapsible = false;
    public static boolean isCompactDevice = false;
    public static boolean isDeviceType2 = false;
    public static boolean isDeviceType3 = false;
    public static boolean isDeviceType4 = false;
    public static boolean isDeviceType5 = false;
    public static boolean isDeviceType10 = false;
    public static boolean isDeviceType11 = false;
    public static boolean isFoldable = false;
    public static boolean isSupported =
            android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    public static boolean osTypeCheck = false;
    public static boolean singleStart = false;

    private DeviceFlags() {
    }
}
