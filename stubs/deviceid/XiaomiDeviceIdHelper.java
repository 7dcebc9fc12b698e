// Stand-in for the maker's analytics SDK reader of the maker's own advertising id.
package deviceid;

import android.content.Context;

/**
 * The advertising id from the maker's id provider. That provider is not on this device, so the
 * id is empty.
 */
public final class XiaomiDeviceIdHelper {
    private XiaomiDeviceIdHelper() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
