// Stand-in for the maker's UI library: anchored popup positioner.
package q6;

/**
 * Positions a popup at its anchor.
 */
public class k_2 {
}
