// Stand-in for a UI library surface-material helper (invented name MaterialUtils; members as the app's code calls them).
package camera;

import android.content.Context;
import android.content.res.Resources;

/** Resolves material colours. */
public final class MaterialUtils {
    private MaterialUtils() {
    }

    /** The colour of the resource id, or the value itself when it names no colour resource. */
    public static int resolveColor(Context context, int color) {
        try {
            return context.getColor(color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }
}
