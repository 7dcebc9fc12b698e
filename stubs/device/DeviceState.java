// Stand-in for a UI library device-state check (invented name DeviceState; members as the app's code calls them).
package device;

import android.content.Context;

/** Current device posture; a plain phone is never in compact (folded outer screen) mode. */
public final class DeviceState {
    private DeviceState() {
    }

    public static boolean isCompactMode(Context context) {
        return false;
    }
}
