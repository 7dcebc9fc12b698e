// Stand-in for a UI library state key (invented name StateKey; members as the app's code calls them).
package state;

/** Names one value of a state source. */
public class StateKey {
    public final String name;

    public StateKey(String name) {
        this.name = name;
    }
}
