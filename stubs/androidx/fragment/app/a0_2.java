// Stand-in for AndroidX SpecialEffectsController.Operation (obfuscated name and members as the app's code reads them).
package androidx.fragment.app;

/** A pending change of a fragment's view: the visibility state it ends in. */
public final class a0_2 {
    /** The final view state. */
    public int a;
    /** The fragment. */
    public final s_2 c;

    public a0_2(int finalState, s_2 fragment) {
        this.a = finalState;
        this.c = fragment;
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {finalState = " + a + "} {fragment = " + c + "}";
    }
}
