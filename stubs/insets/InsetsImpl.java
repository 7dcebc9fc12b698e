// Stand-in for AndroidX WindowInsetsCompat.Impl (invented name insets.InsetsImpl).
package insets;

import android.view.WindowInsets;

import graphics.InsetValues;

/** Reads insets of given types from platform window insets. */
public class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given {@link WindowInsets.Type} mask. */
    public InsetValues getInsets(int typeMask) {
        return InsetValues.of(insets.getInsets(typeMask));
    }
}
