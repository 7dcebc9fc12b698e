// Stand-in for the maker's UI library: blur state listener.
package miuix.view;

/**
 * Told of blur changes.
 */
public interface i {
}
