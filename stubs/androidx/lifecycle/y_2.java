// Stand-in for AndroidX MutableLiveData (obfuscated name and members as the app's code uses them).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a value and tells observers of each new one on the main thread. An observer tied to an
 * owner gets values only while the owner is at least started, gets the latest value when it
 * becomes started, and is dropped when the owner is destroyed.
 */
public class y_2 {
    /** Marks "no value yet". */
    public static final Object j = new Object();
    /** The value, or {@link #j}. */
    public volatile Object e;
    private int version = -1;
    private final LinkedHashMap<z_2, Binding> observers = new LinkedHashMap<>();

    public y_2() {
        this.e = j;
    }

    public y_2(Object value) {
        this.e = value;
        this.version = 0;
    }

    /** Observes values while the owner is started; the owner's destruction removes the observer. */
    public void d(LifecycleOwner owner, z_2 observer) {
        if (owner.getLifecycle().c == n_2.DESTROYED) {
            return;
        }
        Binding existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().a(binding);
    }

    /** Observes every value, whatever any lifecycle does. */
    public void observeForever(z_2 observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(null, observer);
        observers.put(observer, binding);
        binding.setActive(true);
    }

    /** Removes one observer. */
    public void removeObserver(z_2 observer) {
        Binding binding = observers.remove(observer);
        if (binding != null) {
            binding.detach();
        }
    }

    /** d under its usual name. */
    public void observe(LifecycleOwner owner, z_2 observer) {
        d(owner, observer);
    }

    /** g under its usual name. */
    public void removeObservers(LifecycleOwner owner) {
        g(owner);
    }

    /** Removes every observer tied to the owner. */
    public void g(LifecycleOwner owner) {
        for (Map.Entry<z_2, Binding> entry : new ArrayList<>(observers.entrySet())) {
            if (entry.getValue().owner == owner) {
                removeObserver(entry.getKey());
            }
        }
    }

    /** Sets the value and tells the active observers; off the main thread it is posted there. */
    public void h(Object value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> h(value));
            return;
        }
        version++;
        e = value;
        for (Binding binding : new ArrayList<>(observers.values())) {
            binding.consider();
        }
    }

    /** The value, or null when none was set. */
    public Object getValue() {
        Object value = e;
        return value == j ? null : value;
    }

    /** True when any observer is registered. */
    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    /** One observer with the owner it follows (null for a forever observer). */
    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final z_2 observer;
        boolean active;
        int lastVersion = -1;

        Binding(LifecycleOwner owner, z_2 observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (source.getLifecycle().c == n_2.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(source.getLifecycle().c.isAtLeast(n_2.STARTED));
        }

        void setActive(boolean nowActive) {
            if (active == nowActive) {
                return;
            }
            active = nowActive;
            consider();
        }

        void consider() {
            if (!active || lastVersion >= version || e == j) {
                return;
            }
            lastVersion = version;
            observer.a(e);
        }

        void detach() {
            active = false;
            if (owner != null) {
                owner.getLifecycle().removeObserver(this);
            }
        }
    }
}
