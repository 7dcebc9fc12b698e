// Stand-in for a UI library class (invented name AnchorHost; members as the app's code calls them).
package app.menu;

/** TODO */
public class AnchorHost {
}
