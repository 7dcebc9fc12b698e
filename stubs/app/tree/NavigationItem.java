// Stand-in for a UI library navigation item (invented name NavigationItem; members as the app's code calls them).
package app.tree;

import app.navitem.NavItem;

/** A page entry of a navigator; all behaviour is NavItem's. */
public class NavigationItem extends NavItem {
    public NavigationItem(int index) {
        super(index);
    }
}
