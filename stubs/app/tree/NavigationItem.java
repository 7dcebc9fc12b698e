// Stand-in for a UI library navigation item (invented name NavigationItem; members as the app's code calls them).
package app.tree;

import menuitem.ItemHolder;

/** A page entry of a navigator (also shown in its drawer); all behaviour is NavItem's. */
public class NavigationItem extends ItemHolder {
    public NavigationItem(int index) {
        super(index);
    }
}
