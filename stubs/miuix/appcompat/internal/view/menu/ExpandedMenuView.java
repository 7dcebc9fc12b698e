// Stand-in for the maker's UI library: expanded menu list.
package miuix.appcompat.internal.view.menu;

/**
 * List of menu items.
 */
public class ExpandedMenuView extends android.widget.ListView {
}
