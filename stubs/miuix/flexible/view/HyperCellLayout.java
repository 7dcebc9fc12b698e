// Stand-in for the maker's UI library: cell layout.
package miuix.flexible.view;

/**
 * Cell layout with a template.
 */
public class HyperCellLayout extends android.widget.LinearLayout {
}
