// Stand-in for the maker's UI library: density helper.
package miuix.autodensity;

/**
 * Density helper.
 */
public final class h {
}
