// Stand-in for the maker's UI library: theme attribute helper.
package Q5;

/**
 * Reads theme attributes.
 */
public final class d {
}
