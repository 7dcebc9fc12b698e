// Stand-in for the maker's cloud SDK MultiuserUtils (user ids of the running process).
package miui.cloud.os;

import android.content.Context;
import android.os.Process;
import android.os.UserManager;

/**
 * User ids as Android numbers them: the owner is 0; the dual-app space, to which the code mirrors
 * its settings, is user 999.
 */
public final class MultiuserUtils {
    private static final int PER_USER_RANGE = 100000;
    private static final int XSPACE_USER_ID = 999;

    private MultiuserUtils() {
    }

    public static int get_USER_NULL() {
        return -10000;
    }

    public static int get_USER_OWNER() {
        return 0;
    }

    public static int get_CURRENT() {
        return -2;
    }

    public static int myUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }

    /** The user the context belongs to; here always the process's user. */
    public static int getContextUserId(Context context) {
        return myUserId();
    }

    public static boolean isXSpaceUserId(int userId) {
        return userId == XSPACE_USER_ID;
    }

    public static boolean isManagedProfile(UserManager userManager) {
        return userManager != null && userManager.isManagedProfile();
    }
}
