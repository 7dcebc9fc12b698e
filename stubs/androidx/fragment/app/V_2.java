// Stand-in for AndroidX FragmentStateManager (obfuscated name and members as the app's code reads them).
package androidx.fragment.app;

/** The active-set entry of one fragment. */
public final class V_2 {
    /** The fragment. */
    public final s_2 c;

    public V_2(s_2 fragment) {
        this.c = fragment;
    }
}
