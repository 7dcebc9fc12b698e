// Stand-in for the maker's UI library: host of responsive layout.
package z6;

/**
 * An activity, fragment or delegate whose layout follows the window size.
 */
public interface a {
}
