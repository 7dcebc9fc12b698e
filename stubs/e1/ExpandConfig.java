// Stand-in for the maker's UI library: expand settings of a scrolling behavior.
package e1;

/**
 * Whether the behavior follows the offset of its parents.
 */
public class ExpandConfig {
    public boolean enabled;
}
