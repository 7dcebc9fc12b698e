// Stand-in for a UI library device-flag holder (invented name DeviceFlags; members as the app's code calls them).
package app.credential2;

/** Device capability flags; a plain phone has none of them set. */
public final class DeviceFlags {
    /** Whether the action bar starts collapsed on this OS level; not on a plain phone. */
    public static boolean enabled = false;

    private DeviceFlags() {
    }
}
