// Stand-in for AndroidX AppOpsManagerCompat (invented name appops.PermissionOpsMapper).
package appops;

import android.app.AppOpsManager;
import android.content.Context;

/** Maps permissions to app ops and checks ops for the calling package. */
public final class PermissionOpsMapper {
    private PermissionOpsMapper() {
    }

    /** The app op guarding the permission, or null when it has none. */
    public static String toOpName(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    /** The op's mode for the package when proxied by this app; a null manager counts as ignored. */
    public static int checkOp(AppOpsManager manager, String op, String packageName) {
        if (manager == null) {
            return AppOpsManager.MODE_IGNORED;
        }
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
