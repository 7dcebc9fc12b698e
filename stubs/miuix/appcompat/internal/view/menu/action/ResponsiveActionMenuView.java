// Stand-in for the maker's UI library: responsive action menu view.
package miuix.appcompat.internal.view.menu.action;

/**
 * Row of action menu items.
 */
public class ResponsiveActionMenuView extends android.widget.LinearLayout {
}
