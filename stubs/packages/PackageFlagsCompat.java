// Stand-in for AndroidX PackageInfoCompat flags (invented name packages.PackageFlagsCompat).
package packages;

import android.content.pm.PackageManager;

/** Package-manager flags for reading signing information. */
public final class PackageFlagsCompat {
    private PackageFlagsCompat() {
    }

    public static int signingInfoFlags() {
        return PackageManager.GET_SIGNING_CERTIFICATES;
    }
}
