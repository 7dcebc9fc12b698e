// Stand-in for the maker's analytics SDK device-id reader (IMEI/IMSI lists).
package app.feature;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Telephony identifiers of the device. An app may not read them, so the lists are empty.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static List<String> getImeiList(Context context) {
        return new ArrayList<>();
    }

    public static ArrayList<String> getImsiList(Context context) {
        return new ArrayList<>();
    }
}
