// Stand-in for AppCompat ResourceManagerInternal (obfuscated as m.y0_2).
package m;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Loads drawables for the app's widgets. */
public class y0_2 {
    private static y0_2 instance;

    /** The shared instance. */
    public static synchronized y0_2 b() {
        if (instance == null) {
            instance = new y0_2();
        }
        return instance;
    }

    /** The drawable of a resource in the context's theme. */
    public Drawable c(Context context, int resId) {
        return d(context, resId, false);
    }

    /** The drawable, or null when it is missing and failIfNotKnown is false. */
    public synchronized Drawable d(Context context, int resId, boolean failIfNotKnown) {
        try {
            return context.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            if (failIfNotKnown) {
                throw e;
            }
            return null;
        }
    }
}
