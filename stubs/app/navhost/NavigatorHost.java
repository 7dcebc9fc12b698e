// Stand-in for a UI library class (invented name NavigatorHost; members as the app's code calls them).
package app.navhost;

/** TODO */
public class NavigatorHost {
}
