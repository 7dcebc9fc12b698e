// Stand-in for AndroidX ViewCompat.getRootWindowInsets (obfuscated as N.K_2).
package N;

import android.view.View;
import android.view.WindowInsets;

/** Reads the insets of the window a view is attached to. */
public final class K_2 {
    private K_2() {
    }

    /** The root window insets, or null while the view is detached. */
    public static s0_2 a(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new s0_2(insets);
    }
}
