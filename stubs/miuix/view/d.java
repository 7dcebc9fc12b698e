// Stand-in for the maker's UI library: edit action mode.
package miuix.view;

/**
 * Action mode for editing.
 */
public interface d {
}
