// Stand-in for a UI library submenu owner (invented name SubMenuOwner; members as the app's code calls them).
package submenu;

/** Owns the submenus a presenter opens. */
public class SubMenuOwner {
}
