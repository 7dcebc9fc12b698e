// Stand-in for a UI library menu item (invented name MenuItemData; members as the app's code calls them).
package menu;

/** A menu item under this name; all behaviour is MenuItemModel's. */
public class MenuItemData extends MenuItemModel {
    public MenuItemData(MenuBuilder menu, int groupId, int itemId, int order, CharSequence title) {
        super(menu, groupId, itemId, order, title);
    }
}
