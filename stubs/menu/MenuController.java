// Stand-in for a UI library menu presenter (invented name MenuController; members as the app's code calls them).
package menu;

/** Holds the menu a bar shows. */
public class MenuController {
    public MenuBuilder menu;

    public MenuController(MenuBuilder menu) {
        this.menu = menu;
    }
}
