// Stand-in for AndroidX WindowInsetsCompat.Impl (invented name app.compat.InsetsImpl).
package app.compat;

import android.view.WindowInsets;

import graphics.InsetsInfo;

/** Reads insets of given types from platform window insets. */
public class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given {@link WindowInsets.Type} mask. */
    public InsetsInfo getInsets(int typeMask) {
        return InsetsInfo.of(insets.getInsets(typeMask));
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }
}
