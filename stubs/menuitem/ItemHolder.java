// Stand-in for a UI library class (invented name ItemHolder; members as the app's code calls them).
package menuitem;

/** TODO */
public class ItemHolder {
}
