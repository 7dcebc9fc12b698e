// Stand-in for AndroidX WindowInsetsCompat (invented name insets.WindowInsetsWrapper).
package insets;

import android.view.WindowInsets;

/** Window insets with their {@link #impl}. */
public class WindowInsetsWrapper {
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    /** The bottom system-window inset (system bars). */
    public int getSystemBottomInset() {
        return impl.insets.getInsets(WindowInsets.Type.systemBars()).bottom;
    }

    /** The platform insets. */
    public WindowInsets toWindowInsets() {
        return impl.insets;
    }
}
