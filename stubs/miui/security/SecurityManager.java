// Stand-in for the maker's miui.security.SecurityManager, which the code reads by reflection.
package miui.security;

/**
 * Answers as a device whose lock screen supports confirming the user for an app.
 */
public class SecurityManager {
    /** Read by reflection: the device supports user authentication for apps. */
    public static final boolean IS_SUPPORT_AUTH_USER = true;
}
