// Stand-in for AndroidX ViewCompat.getRootWindowInsets (invented name app.compat.InsetsHelper).
package app.compat;

import android.view.View;
import android.view.WindowInsets;

/** Reads the insets of the window a view is attached to. */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    /** The root window insets, or null while the view is detached. */
    public static WindowInsetsHolder getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new WindowInsetsHolder(insets);
    }
}
