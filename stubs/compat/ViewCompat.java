// Stand-in for AndroidX ViewCompat's static state (invented name compat.ViewCompat).
package compat;

import java.util.WeakHashMap;

/** Per-view data kept by the view helpers. */
public final class ViewCompat {
    /** View property animators per view. */
    public static final WeakHashMap sViewPropertyAnimatorMap = new WeakHashMap();

    private ViewCompat() {
    }
}
