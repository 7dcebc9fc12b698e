package app.permission;

import android.content.Context;

/**
 * Whether this app holds a permission (PackageManager.PERMISSION_GRANTED is 0).
 */
public final class PermissionChecks {

    private PermissionChecks() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission must be non-null");
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
