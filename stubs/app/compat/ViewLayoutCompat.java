// Stand-in for AndroidX ViewCompat (invented name app.compat.ViewLayoutCompat).
package app.compat;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.WeakHashMap;

import N.V_2;
import N.b_2;

/** Static view helpers that do the plain thing on API 35. */
public final class ViewLayoutCompat {
    /** View property animators per view (kept for callers that touch it). */
    public static final WeakHashMap viewMap = new WeakHashMap();
    /** Same map under the name other callers use. */
    public static final WeakHashMap viewCache = viewMap;
    /** Same map under the name other callers use. */
    public static final WeakHashMap sViewMap = viewMap;

    private ViewLayoutCompat() {
    }

    /** The root window insets, or null while the view is detached. */
    public static InsetsCompat getRootInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new InsetsCompat(insets);
    }

    /** Installs an accessibility delegate on the view (null removes it). */
    public static void setAccessibilityDelegate(View view, b_2 delegate) {
        V_2.i(view, delegate);
    }

    /** Sets the accessibility pane title of the view. */
    public static void setPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }

    /**
     * Attaches an insets callback to the view: an insets-animation callback or an insets
     * listener, whichever the object is.
     */
    public static void attach(View view, Object callback) {
        if (callback instanceof WindowInsetsAnimation.Callback) {
            view.setWindowInsetsAnimationCallback((WindowInsetsAnimation.Callback) callback);
        } else if (callback instanceof View.OnApplyWindowInsetsListener) {
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) callback);
        } else if (callback instanceof CachedPasswordDelivery) {
            InsetsCompat.setInsetsListener(view, (CachedPasswordDelivery) callback);
        }
    }
}
