// Stand-in for AndroidX WindowInsetsCompat (invented name app.compat.WindowInsetsHolder).
package app.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Root window insets whose {@link #impl} answers sizes as {@link InsetsCompat}. */
public class WindowInsetsHolder {
    public final Impl impl;

    public WindowInsetsHolder(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    /** Reads insets of given types. */
    public static class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The insets of the given {@link WindowInsets.Type} mask. */
        public InsetsCompat getInsets(int typeMask) {
            Insets value = insets.getInsets(typeMask);
            return new InsetsCompat(value.left, value.top, value.right, value.bottom);
        }
    }
}
