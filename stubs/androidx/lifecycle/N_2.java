// Stand-in for AndroidX SavedStateViewModelFactory (obfuscated name and members as the app's code reads them).
package androidx.lifecycle;

/**
 * A factory tied to an owner's lifecycle and saved state registry; re-queried models get their
 * saved state attached through {@link K_2}. Models are created through their no-argument
 * constructor.
 */
public class N_2 extends Q_2 {
    /** The owner's lifecycle, or null. */
    public Lifecycle d;
    /** The owner's saved state registry, or null. */
    public Object e;

    public N_2(Lifecycle lifecycle, Object savedStateRegistry) {
        this.d = lifecycle;
        this.e = savedStateRegistry;
    }
}
