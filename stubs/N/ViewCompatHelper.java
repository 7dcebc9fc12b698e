// Stand-in for AndroidX ViewCompat's static state (invented name N.ViewCompatHelper).
package N;

import java.util.WeakHashMap;

/** Per-view data kept by the view helpers. */
public final class ViewCompatHelper {
    /** Per-view tags. */
    public static final WeakHashMap tags = new WeakHashMap();

    private ViewCompatHelper() {
    }
}
