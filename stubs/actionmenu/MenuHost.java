// Stand-in for a UI library menu presenter base (invented name MenuHost; members as the app's code calls them).
package actionmenu;

import menu.MenuBuilder;
import menu.SectionedPasswordAdapter;

/** A presenter's menu and the callback it reports close and submenu events to. */
public class MenuHost {
    public MenuBuilder menu;
    public SectionedPasswordAdapter callback;
}
