// Stand-in for a UI library class (invented name PageDestination; members as the app's code calls them).
package app.navdest;

/** TODO */
public class PageDestination {
}
