package platform;

import android.os.Build;

/**
 * The platform API level the app runs on.
 */
public final class PlatformVersion {
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;

    private PlatformVersion() {
    }
}
