// Stand-in for a UI library class (invented name SubMenuOwner; members as the app's code calls them).
package submenu;

/** TODO */
public class SubMenuOwner {
}
