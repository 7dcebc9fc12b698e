// Stand-in for AndroidX Lifecycle.State (obfuscated name as the app's code uses it).
package androidx.lifecycle;

/** Lifecycle states, lowest first, so compareTo tells whether a state is reached. */
public enum n_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    /** True when this state is the given one or above it. */
    public boolean isAtLeast(n_2 state) {
        return compareTo(state) >= 0;
    }
}
