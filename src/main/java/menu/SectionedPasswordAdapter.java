package menu;

/**
 * Told when a menu closes (closeAll when every open menu closes with it) and when a submenu is
 * about to open; onTabSelected returns true when it handled the opening.
 */
public interface SectionedPasswordAdapter {
    void onSelectionChanged(MenuBuilder menu, boolean closeAll);

    boolean onTabSelected(MenuBuilder subMenu);
}
