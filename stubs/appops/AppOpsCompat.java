// Stand-in for AndroidX AppOpsManagerCompat (invented name appops.AppOpsCompat).
package appops;

import android.app.AppOpsManager;
import android.content.Context;

/** App-op checks through the platform AppOpsManager. */
public final class AppOpsCompat {
    private AppOpsCompat() {
    }

    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /** The op's mode for the uid and package; a null manager counts as ignored. */
    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        if (manager == null) {
            return AppOpsManager.MODE_IGNORED;
        }
        return manager.unsafeCheckOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
