// Stand-in for the maker's UI library: action menu view.
package miuix.appcompat.internal.view.menu.action;

/**
 * Row of action menu items.
 */
public class PhoneActionMenuView extends android.widget.LinearLayout {
}
