/*
 * Checked exception that getInstalledApps catches in order to fall back to a plain permission
 * check.
 */
package app.credential4;

public final class PermissionStatusException extends Exception {
    public PermissionStatusException(String str) {
        super(str);
    }
}
