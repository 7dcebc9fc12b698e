// Stand-in for the maker's UI library: edit action mode.
package miuix.view;

/**
 * An action mode for editing (two buttons and a title).
 */
public interface d {
}
