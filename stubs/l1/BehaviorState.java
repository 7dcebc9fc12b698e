// Stand-in for the maker's UI library: state of a scrolling behavior.
package l1;

/**
 * Expand settings and the offset of the parents.
 */
public class BehaviorState {
}
