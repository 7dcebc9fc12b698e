// Stand-in for AndroidX savedstate Recreator.
package androidx.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Recreates, when an owner is created again, the objects it asked to have recreated; it acts on
 * the owner's first ON_CREATE and then removes itself. Nothing in this app asks for recreation,
 * so there is nothing to rebuild.
 */
public final class Recreator implements LifecycleEventObserver {
    private final LifecycleOwner owner;

    public Recreator(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        source.getLifecycle().removeObserver(this);
    }
}
