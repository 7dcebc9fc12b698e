// Stand-in for the maker's UI library: smooth corner helper.
package miuix.smooth;

import android.view.View;

/**
 * Turns smooth corners on for a view; corners are drawn plainly here.
 */
public final class b_2 {
    private b_2() {
    }

    /** Clips the view to its outline (true) or not. */
    public static void b(View view, boolean enable) {
        view.setClipToOutline(enable);
    }
}
