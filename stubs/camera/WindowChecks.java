// Stand-in for a UI library window check (invented name WindowChecks; members as the app's code calls them).
package camera;

import android.content.Context;

/** Window layout checks; a plain phone window does not draw behind the navigation bar. */
public final class WindowChecks {
    private WindowChecks() {
    }

    public static boolean drawsBehindNavigation(Context context) {
        return false;
    }
}
