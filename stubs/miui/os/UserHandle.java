// Stand-in for the maker's OS UserHandle helpers.
package miui.os;

import android.os.Process;

/**
 * User id of the running process.
 */
public final class UserHandle {
    /** Android gives each user a range of this many uids. */
    private static final int PER_USER_RANGE = 100000;

    private UserHandle() {
    }

    public static int myUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }
}
