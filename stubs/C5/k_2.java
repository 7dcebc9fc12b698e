// Stand-in for the maker's UI library: size conversions of the responsive layout.
package C5;

import android.content.Context;

/**
 * Size conversions.
 */
public final class k_2 {
    private k_2() {
    }

    /** px in dp for context (0 without a context). */
    public static int p(Context context, int px) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return density <= 0 ? px : Math.round(px / density);
    }
}
