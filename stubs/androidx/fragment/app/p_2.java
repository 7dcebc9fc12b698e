// Stand-in for the AndroidX Fragment's early result registration (obfuscated name and members).
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Registers a fragment's result contract with its host's registry once the fragment attaches (or
 * at once when it already is), and puts the launcher into the shared reference.
 */
public final class p_2 {
    private final Fragment fragment;
    private final o_2 registryProvider;
    private final AtomicReference<Object> launcher;
    private final ActivityResultContract contract;
    private final ActivityResultCallback callback;

    public p_2(Fragment fragment, o_2 registryProvider, AtomicReference launcher, ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.launcher = launcher;
        this.contract = contract;
        this.callback = callback;
    }

    /** Registers now. */
    public void a() {
        String key = fragment.nextResultKey();
        ActivityResultRegistry registry = registryProvider.apply(null);
        ActivityResultLauncher registered = registry.register(key, fragment, contract, callback);
        launcher.set(registered);
    }
}
