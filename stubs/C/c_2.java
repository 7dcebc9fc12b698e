// Stand-in for AppCompat AppCompatResources.getColorStateList (obfuscated as C.c_2).
package C;

import android.content.Context;
import android.content.res.ColorStateList;

/** Colour-state-list lookups. */
public final class c_2 {
    private c_2() {
    }

    /** The colours of a colour resource in the context's theme. */
    public static ColorStateList b(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
