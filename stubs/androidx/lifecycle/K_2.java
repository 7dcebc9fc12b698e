// Stand-in for AndroidX LegacySavedStateHandleController (obfuscated name and members).
package androidx.lifecycle;

/** Attaches a model's saved state handle to a registry and lifecycle. */
public final class K_2 {

    private K_2() {
    }

    /**
     * Attaches the handle of a re-queried model. Models made here keep no saved state handle, so
     * there is nothing to attach; a destroyed lifecycle is refused as the library does.
     */
    public static void a(P_2 viewModel, Object registry, Lifecycle lifecycle) {
        if (lifecycle instanceof u_2 && ((u_2) lifecycle).c == n_2.DESTROYED) {
            throw new IllegalStateException("Cannot attach a handle to a destroyed lifecycle: " + viewModel);
        }
    }
}
