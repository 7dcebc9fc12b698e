// Stand-in for AndroidX HasDefaultViewModelProviderFactory (obfuscated name and members).
package androidx.lifecycle;

/** An owner with its own default view model factory and creation extras. */
public interface i {
    /** The default factory. */
    T_2 A();

    /** The default creation extras. */
    g0.b_2 C();
}
