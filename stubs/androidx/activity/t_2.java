// Stand-in for AndroidX OnBackPressedDispatcher (obfuscated name and members as the app's code calls them).
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.n_2;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Hands each back press to the latest added enabled callback; with none enabled the fallback runs
 * (the activity's own back handling).
 */
public final class t_2 {
    private final Runnable fallback;
    private final ArrayDeque<OnBackPressedCallback> callbacks = new ArrayDeque<>();

    public t_2(Runnable fallback) {
        this.fallback = fallback;
    }

    /** Adds a callback until it is removed. */
    public void b(OnBackPressedCallback callback) {
        callbacks.add(callback);
        callback.b.add(new Registration(callback));
    }

    /**
     * Adds a callback that takes part only while the owner is started; the owner's destruction
     * removes it.
     */
    public void a(LifecycleOwner owner, OnBackPressedCallback callback) {
        if (owner.getLifecycle().c == n_2.DESTROYED) {
            return;
        }
        LifecycleRegistration registration = new LifecycleRegistration(owner, callback);
        owner.getLifecycle().a(registration);
        callback.b.add(registration);
    }

    /** True when some callback is enabled. */
    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback callback : callbacks) {
            if (callback.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /** Handles a back press. */
    public void onBackPressed() {
        Iterator<OnBackPressedCallback> it = callbacks.descendingIterator();
        while (it.hasNext()) {
            OnBackPressedCallback callback = it.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }

    /** The plain registration of a callback. */
    private final class Registration implements c_2 {
        private final OnBackPressedCallback callback;

        Registration(OnBackPressedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void cancel() {
            callbacks.remove(callback);
            callback.b.remove(this);
        }
    }

    /** A registration that follows an owner: added on start, removed on stop and destroy. */
    private final class LifecycleRegistration implements LifecycleEventObserver, c_2 {
        private final LifecycleOwner owner;
        private final OnBackPressedCallback callback;
        private Registration current;

        LifecycleRegistration(LifecycleOwner owner, OnBackPressedCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                callbacks.add(callback);
                current = new Registration(callback);
                callback.b.add(current);
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                cancel();
            }
        }

        @Override
        public void cancel() {
            owner.getLifecycle().removeObserver(this);
            callback.b.remove(this);
            if (current != null) {
                current.cancel();
                current = null;
            }
        }
    }
}
