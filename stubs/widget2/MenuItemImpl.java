// Stand-in for a UI library class (invented name MenuItemImpl; members as the app's code calls them).
package widget2;

/** TODO */
public class MenuItemImpl {
}
