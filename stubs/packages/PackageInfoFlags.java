// Stand-in for AndroidX PackageInfoCompat flags (invented name packages.PackageInfoFlags).
package packages;

import android.content.pm.PackageManager;

/** Package-manager flags for reading signing information. */
public final class PackageInfoFlags {
    private PackageInfoFlags() {
    }

    public static int signingFlags() {
        return PackageManager.GET_SIGNING_CERTIFICATES;
    }
}
