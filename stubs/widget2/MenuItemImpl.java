// Stand-in for the AndroidX menu item implementation (invented name MenuItemImpl; members as the app's code calls them).
package widget2;

import menu.MenuBuilder;
import menu.MenuItemModel;

/** A menu item under this name; all behaviour is MenuItemModel's. */
public class MenuItemImpl extends MenuItemModel {
    public MenuItemImpl(MenuBuilder menu, int groupId, int itemId, int order, CharSequence title) {
        super(menu, groupId, itemId, order, title);
    }
}
