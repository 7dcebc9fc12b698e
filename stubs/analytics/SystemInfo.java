// Stand-in for the maker's analytics SDK SystemInfo (platform facts).
package analytics;

import android.os.Build;

/**
 * Facts about the platform the app runs on.
 */
public final class SystemInfo {
    /** The Android API level. */
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SystemInfo() {
    }
}
