/*
 * Checked exception that getInstalledApps throws when it rejects the installed-apps permission
 * status.
 */
package app.credential4;

public final class InstalledAppsPermissionException extends Exception {
    public InstalledAppsPermissionException(String str) {
        super(str);
    }
}
