// Stand-in for AndroidX ContextCompat.getColor (obfuscated as D.b_2).
package D;

import android.content.Context;

/** Colour lookups. */
public final class b_2 {
    private b_2() {
    }

    /** The colour of a colour resource in the context's theme. */
    public static int a(Context context, int resId) {
        return context.getColor(resId);
    }
}
