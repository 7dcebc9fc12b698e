// Stand-in for a UI library menu presenter callback (invented name MenuCallback; members as the app's code calls them).
package menu;

/** Told when a presented menu closes and when a submenu is about to open. */
public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel menu);
}
