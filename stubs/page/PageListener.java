// Stand-in for a UI library class (invented name PageListener; members as the app's code calls them).
package page;

/** TODO */
public class PageListener {
}
