// Stand-in for a UI library menu list entry (invented name AdapterEntry; members as the app's code calls them).
package menuadapter;

import menu.MenuItemModel;

/** One row of a grouped menu list: the menu item it shows and that item's id. */
public class AdapterEntry {
    public int itemId;
    public MenuItemModel menuItem;

    public AdapterEntry() {
    }

    public AdapterEntry(MenuItemModel menuItem) {
        this.menuItem = menuItem;
        this.itemId = menuItem != null ? menuItem.itemId : 0;
    }
}
