// Stand-in for a UI library class (invented name MenuCallback; members as the app's code calls them).
package menus;

/** TODO */
public interface MenuCallback {
}
