package ui;

import android.text.TextUtils;

import java.util.HashMap;

/** Looks up the site group of an app or web domain in the cloud config map. */
public final class CardAnimator {
    private CardAnimator() {
    }

    /** The group of the package, else of the domain; "-1" when neither is in the map. */
    public static String resolveKey(String packageName, String domain, HashMap configMap) {
        if (!TextUtils.isEmpty(packageName)) {
            Object key = configMap.get(packageName);
            if (key != null) {
                return key.toString();
            }
        }
        if (!TextUtils.isEmpty(domain)) {
            Object key = configMap.get(domain);
            if (key != null) {
                return key.toString();
            }
        }
        return "-1";
    }
}
