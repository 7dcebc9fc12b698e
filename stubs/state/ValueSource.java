// Stand-in for a UI library state source (invented name ValueSource; members as the app's code calls them).
package state;

/** Gives the value of a state key. */
public interface ValueSource {
    Object getValue(StateKey key);

    /** Same as getValue. */
    default Object resolve(StateKey key) {
        return getValue(key);
    }
}
