// Stand-in for a UI library device-flag holder (invented name DeviceFlags; members as the app's code calls them).
package app.device;

import android.os.Build;

/** Device capability flags, answered as for a plain phone. */
public final class DeviceFlags {
    /** Whether the action bar starts collapsed on this OS level; not on a plain phone. */
    public static boolean enabled = false;
    /** Whether the sheet plays haptic feedback; a plain phone has no such feature. */
    public static boolean hapticFlag = false;
    /** Whether the sheet uses its own show animation; not on a plain phone. */
    public static boolean sheetAnimationFlag = false;
    /** True from Android 13 (API 33) on. */
    public static boolean isAtLeastLevelVicAndroid13 = Build.VERSION.SDK_INT >= 33;

    private DeviceFlags() {
    }
}
