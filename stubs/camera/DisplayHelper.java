// Stand-in for a UI library display helper (invented name DisplayHelper; members as the app's code calls them).
package camera;

import android.content.Context;

/** Reads the screen orientation from the context's configuration. */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
