package widget2;

import menu.MenuItemData;
import menuadapter.AdapterEntry;

/**
 * A row of a popup menu list: the menu item it shows and its stable id.
 */
public class Pdc4Utils extends AdapterEntry {
    public MenuItemData item;
    public long id;

    public Pdc4Utils() {
    }
}
