// Stand-in for AndroidX ViewCompat.dispatchApplyWindowInsets (invented name app.compat.InsetsDispatcher).
package app.compat;

import android.view.View;
import android.view.WindowInsets;

/** Dispatches window insets to a view. */
public final class InsetsDispatcher {
    private InsetsDispatcher() {
    }

    /** Lets the view (and its children) apply the insets; returns what is left. */
    public static WindowInsets dispatch(View view, WindowInsets insets) {
        WindowInsets result = view.dispatchApplyWindowInsets(insets);
        return result != null ? result : insets;
    }
}
