// Stand-in for the AndroidX Fragment's result launcher (obfuscated name).
package androidx.fragment.app;

import androidx.activity.result.b_2;

import java.util.concurrent.atomic.AtomicReference;

/** Launches through the launcher a fragment's registration puts into the shared reference. */
public final class l_2 extends b_2 {
    private final AtomicReference<Object> launcher;

    public l_2(AtomicReference launcher) {
        this.launcher = launcher;
    }

    @Override
    public void a(Object input) {
        b_2 registered = (b_2) launcher.get();
        if (registered == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        registered.a(input);
    }
}
