// Stand-in for the maker's UI library: state of a scrolling behavior.
package l1;

/**
 * The expand settings and the vertical offset of the parents.
 */
public class BehaviorState {
    public e1.ExpandConfig config;
    public float parentOffset;
}
