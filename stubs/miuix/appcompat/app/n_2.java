// Stand-in for the maker's UI library: dialog show animation listener.
package miuix.appcompat.app;

/**
 * Told when a dialog show animation starts and ends.
 */
public interface n_2 {
}
