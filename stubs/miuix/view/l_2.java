// Stand-in for the maker's UI library: search action mode callback.
package miuix.view;

/**
 * Callback of a search action mode; starting a mode with it shows the search bar.
 */
public interface l_2 extends android.view.ActionMode.Callback {
}
