// Stand-in for AndroidX WindowInsetsCompat (obfuscated as N.s0_2).
package N;

import android.view.WindowInsets;

/** Window insets with their {@link #a} implementation. */
public class s0_2 {
    public final Impl a;

    public s0_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    /** Reads insets of given types. */
    public static class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The insets of the given {@link WindowInsets.Type} mask. */
        public F.c_2 g(int typeMask) {
            return F.c_2.of(insets.getInsets(typeMask));
        }
    }
}
