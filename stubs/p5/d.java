// Stand-in for the maker's UI library: search query listener.
package p5;

/**
 * Told of search query changes.
 */
public interface d {
}
