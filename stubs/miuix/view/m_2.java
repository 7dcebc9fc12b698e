// Stand-in for the maker's UI library: search action mode.
package miuix.view;

/**
 * Search action mode.
 */
public interface m_2 {
}
