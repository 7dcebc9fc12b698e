// Stand-in for AndroidX Lifecycle (the abstract lifecycle with its Event enum and State names).
package androidx.lifecycle;

/**
 * A lifecycle an owner moves through. Observers get each {@link Event}; the current state is an
 * {@link n_2} (the build kept one state enum; {@link State} names its values).
 */
public abstract class Lifecycle {

    /** Adds an observer; it is brought up to the current state at once. */
    public abstract void a(LifecycleEventObserver observer);

    /** Removes an observer added with {@link #a}. */
    public abstract void removeObserver(LifecycleEventObserver observer);

    /** The events a lifecycle sends, in the order they go up and then down. */
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY;

        /** The state the lifecycle is in right after this event. */
        public n_2 getTargetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return n_2.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return n_2.STARTED;
                case ON_RESUME:
                    return n_2.RESUMED;
                case ON_DESTROY:
                    return n_2.DESTROYED;
                default:
                    throw new IllegalArgumentException(this + " has no target state");
            }
        }

        /** The event that moves up into the given state, or null. */
        public static Event upTo(n_2 state) {
            switch (state) {
                case CREATED:
                    return ON_CREATE;
                case STARTED:
                    return ON_START;
                case RESUMED:
                    return ON_RESUME;
                default:
                    return null;
            }
        }

        /** The event that moves down out of the given state, or null. */
        public static Event downFrom(n_2 state) {
            switch (state) {
                case CREATED:
                    return ON_DESTROY;
                case STARTED:
                    return ON_STOP;
                case RESUMED:
                    return ON_PAUSE;
                default:
                    return null;
            }
        }
    }

    /** The lifecycle states under their usual names; the values are those of {@link n_2}. */
    public static final class State {
        public static final n_2 DESTROYED = n_2.DESTROYED;
        public static final n_2 INITIALIZED = n_2.INITIALIZED;
        public static final n_2 CREATED = n_2.CREATED;
        public static final n_2 STARTED = n_2.STARTED;
        public static final n_2 RESUMED = n_2.RESUMED;

        private State() {
        }
    }
}
