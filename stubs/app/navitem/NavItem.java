// Stand-in for a UI library class (invented name NavItem; members as the app's code calls them).
package app.navitem;

/** TODO */
public class NavItem {
}
