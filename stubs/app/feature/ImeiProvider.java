// Stand-in for the maker's analytics SDK IMEI reader.
package app.feature;

import android.content.Context;

/**
 * The device IMEI. An app may not read it, so it is empty.
 */
public final class ImeiProvider {
    private ImeiProvider() {
    }

    public static String getImei(Context context) {
        return "";
    }
}
