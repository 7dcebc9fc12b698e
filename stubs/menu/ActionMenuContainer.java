// Stand-in for a UI library action menu view contract (invented name ActionMenuContainer; members as the app's code calls them).
package menu;

/** The view that shows a menu's action items (an action menu view). */
public interface ActionMenuContainer {
}
