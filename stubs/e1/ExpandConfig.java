// Stand-in for the maker's UI library: expand settings of a behavior.
package e1;

/**
 * Whether the parent offset is followed.
 */
public class ExpandConfig {
}
