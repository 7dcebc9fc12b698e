// Stand-in for the maker's cloud SDK Activity helpers (start an activity for another user).
package miui.cloud.view;

import android.content.Intent;

/**
 * Starts activities for a given user. Only one user runs here, so the user id is not used.
 */
public final class Activity {
    private Activity() {
    }

    public static void startActivityForResultAsUser(android.app.Activity activity, Intent intent, int requestCode, int userId) {
        activity.startActivityForResult(intent, requestCode);
    }
}
