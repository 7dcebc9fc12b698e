// Stand-in for a UI library class (invented name NavigationRequest; members as the app's code calls them).
package app.route;

/** TODO */
public class NavigationRequest {
}
