// Stand-in for a UI library navigation item (invented name ItemHolder; members as the app's code calls them).
package menuitem;

import app.navitem.NavItem;

/** A page entry shown in a navigator's drawer; all behaviour is NavItem's. */
public class ItemHolder extends NavItem {
    public ItemHolder(int index) {
        super(index);
    }
}
