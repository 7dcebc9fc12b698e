// Stand-in for the maker's UI library: density registry.
package miuix.autodensity;

import android.content.Context;

/**
 * Finds the automatic density of a context.
 */
public final class h {
    private h() {
    }

    /** The automatic density of context, or null when none is applied (always here). */
    public static a c(Context context) {
        return null;
    }
}
