// Stand-in for AndroidX ViewCompat.getRootWindowInsets (invented name app.compat.ViewInsetsCompat).
package app.compat;

import android.view.View;
import android.view.WindowInsets;

/** Reads the insets of the window a view is attached to. */
public final class ViewInsetsCompat {
    private ViewInsetsCompat() {
    }

    /** The root window insets, or null while the view is detached. */
    public static InsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new InsetsCompat(insets);
    }
}
