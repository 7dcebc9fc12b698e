// Stand-in for a UI library overflow menu contract (invented name OverflowMenuHost; members as the app's code calls them).
package actionmenu;

import menu.MenuModel;

/** The overflow part of an action menu: shown, refreshed from the menu, and dismissed. */
public interface OverflowMenuHost {
    void dismiss(boolean animate);

    void update(MenuModel menu);

    boolean tryShow();

    boolean isShowing();
}
