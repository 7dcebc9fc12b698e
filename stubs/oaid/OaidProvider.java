// Stand-in for the maker's analytics SDK advertising-id provider.
package oaid;

import android.content.Context;

/**
 * The device's advertising id. No id service answers here, so it is empty.
 */
public class OaidProvider {
    private static final OaidProvider INSTANCE = new OaidProvider();

    public static OaidProvider getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return "";
    }
}
