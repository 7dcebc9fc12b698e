// Stand-in for a UI library class (invented name PageState; members as the app's code calls them).
package app.resource;

/** TODO */
public class PageState {
}
