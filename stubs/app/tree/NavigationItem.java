// Stand-in for a UI library class (invented name NavigationItem; members as the app's code calls them).
package app.tree;

/** TODO */
public class NavigationItem {
}
