// Stand-in for the maker's UI library: view helpers.
package Q5;

import android.view.View;

/**
 * View helpers.
 */
public final class b_2 {
    private b_2() {
    }

    /** Prepares a newly made list row: gives it the hover listener. */
    public static void b(View view) {
        view.setOnHoverListener(new a(0));
    }
}
