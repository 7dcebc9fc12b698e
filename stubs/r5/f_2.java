// Stand-in for the maker's UI library: action mode base.
package r5;

/**
 * Action mode shown by an action mode view.
 */
public class f_2 extends android.view.ActionMode {
}
