// Stand-in for the maker's UI library: action mode animation listener.
package miuix.view;

/**
 * Told when an action mode shows or hides.
 */
public interface a {
}
