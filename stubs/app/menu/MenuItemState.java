// Stand-in for a UI library menu row state (invented name MenuItemState; members as the app's code calls them).
package app.menu;

import menu.MenuItemModel;

/** A menu row for accessibility: its item and whether it can be and is checked. */
public class MenuItemState {
    public MenuItemModel item;
    public boolean selectable;
    public boolean checked;
}
