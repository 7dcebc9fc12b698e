// Stand-in for the maker's analytics SDK switch board (region, privacy consent, availability).
package app.feature;

import miui.os.Build;

/**
 * Whether the analytics SDK may run. On the stand-in device its system service is absent, so the
 * SDK is neither ready nor available, and no feature is switched on.
 */
public final class ConfigGate {
    /** Lowest log level the SDK prints (Android's numbers). */
    public static int logLevel = 3;

    private ConfigGate() {
    }

    /** The device region, as the build reports it. */
    public static String getRegion() {
        return Build.getRegion();
    }

    /** Whether the system analytics service has answered; it never does here. */
    public static boolean isReady() {
        return false;
    }

    /** Whether the user allowed the optional analytics; not asked here. */
    public static boolean isAllowed() {
        return false;
    }

    /** Whether the system analytics service can be used; it is absent here. */
    public static boolean isAvailable() {
        return false;
    }

    /** Whether the named SDK part is switched off by the server; nothing is switched off. */
    public static boolean isDisabled(String name) {
        return false;
    }
}
