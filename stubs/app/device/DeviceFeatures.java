// Stand-in for a UI library device-feature check (invented name DeviceFeatures; members as the app's code calls them).
package app.device;

import android.content.Context;

/** Optional hardware features; a plain phone supports none of them. */
public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    /** Whether the extended haptic feature is supported; always false here. */
    public static boolean isSupported(Context context) {
        return false;
    }
}
