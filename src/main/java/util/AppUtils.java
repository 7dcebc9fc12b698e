package util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's own version code, or -1 when the package cannot be read.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (Exception e) {
            return -1L;
        }
    }
}
