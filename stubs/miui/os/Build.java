// Stand-in for the maker's OS build flags (miui.os.Build), read from the stand-in property table.
package miui.os;

import miui.cloud.os.SystemProperties;

/**
 * Build flags of the stand-in device. They are read from the {@link SystemProperties} table and
 * by default describe a plain, stable, non-international phone build. After changing the table, a
 * test calls {@link #reload()}.
 */
public class Build {
    /** Property keys of this stand-in. */
    public static final String KEY_INTERNATIONAL = "ro.standin.build.international";
    public static final String KEY_TABLET = "ro.standin.build.tablet";
    public static final String KEY_STABLE = "ro.standin.build.stable";
    public static final String KEY_ALPHA = "ro.standin.build.alpha";
    public static final String KEY_REGION = "ro.standin.build.region";

    public static boolean IS_INTERNATIONAL_BUILD;
    public static boolean IS_TABLET;
    public static boolean IS_STABLE_VERSION;
    public static boolean IS_ALPHA_BUILD;

    static {
        reload();
    }

    /** Reads the flags again from the property table. */
    public static void reload() {
        IS_INTERNATIONAL_BUILD = SystemProperties.getBoolean(KEY_INTERNATIONAL, false);
        IS_TABLET = SystemProperties.getBoolean(KEY_TABLET, false);
        IS_STABLE_VERSION = SystemProperties.getBoolean(KEY_STABLE, true);
        IS_ALPHA_BUILD = SystemProperties.getBoolean(KEY_ALPHA, false);
    }

    /** The device region; "CN" unless the table says otherwise. */
    public static String getRegion() {
        return SystemProperties.get(KEY_REGION, "CN");
    }
}
