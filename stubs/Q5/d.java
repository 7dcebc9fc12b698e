// Stand-in for the maker's UI library: theme attribute helper.
package Q5;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads theme attributes.
 */
public final class d {
    private d() {
    }

    /** The integer (or color) value of attr in the context's theme, or -1 when absent. */
    public static int c(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)) {
            return value.data;
        }
        return -1;
    }
}
