// Stand-in for AppCompat AppCompatResources.getDrawable (obfuscated as p2.f_2).
package p2;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Drawable lookups. */
public final class f_2 {
    private f_2() {
    }

    /** The drawable of a resource in the context's theme. */
    public static Drawable h(Context context, int resId) {
        return m.y0_2.b().c(context, resId);
    }
}
