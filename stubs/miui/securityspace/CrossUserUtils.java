// Stand-in for the maker's miui.securityspace.CrossUserUtils, which the code calls by reflection.
package miui.securityspace;

/**
 * The second-space user of the device. The stand-in device has none unless a test sets one.
 */
public class CrossUserUtils {
    /** The "no user" id. */
    private static final int USER_NULL = -10000;

    private static int secondSpaceId = USER_NULL;

    /** Called by reflection: the user id of the second space, or -10000 when there is none. */
    public static int getSecondSpaceId() {
        return secondSpaceId;
    }

    /** Test hook: gives the device a second space with this user id. */
    public static void setSecondSpaceIdForTest(int userId) {
        secondSpaceId = userId;
    }
}
