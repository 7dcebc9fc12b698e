// Stand-in for AndroidX LifecycleRegistry (obfuscated members as the app's code calls them).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lifecycle of one owner. Events move {@link #c}; every observer is walked through each state
 * in between, so a late observer sees ON_CREATE, ON_START ... up to the current state.
 */
public class u_2 extends Lifecycle {
    /** The current state. */
    public n_2 c = n_2.INITIALIZED;
    private final LifecycleOwner owner;
    private final LinkedHashMap<LifecycleEventObserver, n_2> observers = new LinkedHashMap<>();

    public u_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(LifecycleEventObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, c == n_2.DESTROYED ? n_2.DESTROYED : n_2.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleEventObserver observer) {
        observers.remove(observer);
    }

    /** Handles an event: moves to its target state and tells the observers. */
    public void d(Lifecycle.Event event) {
        e(event.getTargetState());
    }

    /** Moves to the given state, sending the events in between. */
    public void e(n_2 state) {
        if (c == state) {
            return;
        }
        if (c == n_2.INITIALIZED && state == n_2.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED in component " + owner);
        }
        c = state;
        for (LifecycleEventObserver observer : new ArrayList<>(observers.keySet())) {
            sync(observer);
        }
        if (state == n_2.DESTROYED) {
            observers.clear();
        }
    }

    /** The number of observers. */
    public int getObserverCount() {
        return observers.size();
    }

    private void sync(LifecycleEventObserver observer) {
        n_2 at = observers.get(observer);
        while (at != null && at != c) {
            Lifecycle.Event event;
            if (at.compareTo(c) < 0) {
                event = Lifecycle.Event.upTo(at == n_2.INITIALIZED || at == n_2.DESTROYED ? n_2.CREATED : next(at));
            } else {
                event = Lifecycle.Event.downFrom(at);
            }
            if (event == null) {
                break;
            }
            at = event.getTargetState();
            if (at == n_2.DESTROYED) {
                observers.remove(observer);
            } else if (observers.containsKey(observer)) {
                observers.put(observer, at);
            }
            observer.onStateChanged(owner, event);
            if (!observers.containsKey(observer)) {
                break;
            }
            at = observers.get(observer);
        }
    }

    private static n_2 next(n_2 state) {
        return n_2.values()[state.ordinal() + 1];
    }

    @Override
    public String toString() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", c);
        return "LifecycleRegistry" + m;
    }
}
