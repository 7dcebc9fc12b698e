// Stand-in for AndroidX FragmentViewLifecycleOwner (obfuscated name).
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.U_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.u_2;

/** The lifecycle of a fragment's view: created with the view and destroyed with it. */
public final class X_2 implements LifecycleOwner, V_2 {
    private final Fragment fragment;
    private final u_2 lifecycle = new u_2(this);

    X_2(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public u_2 getLifecycle() {
        return lifecycle;
    }

    @Override
    public U_2 N() {
        return fragment.N();
    }

    /** Moves the view's lifecycle. */
    void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycle.d(event);
    }
}
