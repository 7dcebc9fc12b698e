// Stand-in for the maker's UI library: responsive host.
package z6;

/**
 * A host of responsive layout.
 */
public interface a {
}
