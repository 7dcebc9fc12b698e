// Stand-in for the maker's UI library: layout direction helper.
package Q5;

import android.view.View;

/**
 * Layout direction helpers.
 */
public final class e_2 {
    private e_2() {
    }

    /** True when view is laid out right to left. */
    public static boolean d(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
