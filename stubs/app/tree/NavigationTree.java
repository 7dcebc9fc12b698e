// Stand-in for a UI library class (invented name NavigationTree; members as the app's code calls them).
package app.tree;

/** TODO */
public class NavigationTree {
}
