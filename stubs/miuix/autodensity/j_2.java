// Stand-in for the maker's UI library: application taking part in automatic density.
package miuix.autodensity;

/**
 * Marks the application as one that uses automatic density.
 */
public interface j_2 {
}
