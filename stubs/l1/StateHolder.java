// Stand-in for the maker's UI library: holder of a behavior state.
package l1;

/**
 * Holds a BehaviorState and refreshes when it changes.
 */
public class StateHolder {
}
