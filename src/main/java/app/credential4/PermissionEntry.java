/*
 * Pairs a permission or permission-group name with a resource id, as listed in CtaManager.
 */
package app.credential4;

public final class PermissionEntry {
    public final String permission;
    public final int resId;

    public PermissionEntry(String permission, int resId) {
        this.permission = permission;
        this.resId = resId;
    }
}
