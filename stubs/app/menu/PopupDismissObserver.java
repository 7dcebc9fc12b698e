// Stand-in for a UI library class (invented name PopupDismissObserver; members as the app's code calls them).
package app.menu;

/** TODO */
public class PopupDismissObserver {
}
