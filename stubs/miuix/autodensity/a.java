// Stand-in for the maker's UI library: density info.
package miuix.autodensity;

/**
 * Density info.
 */
public class a {
}
