// Stand-in for a UI library class (invented name DrawerController; members as the app's code calls them).
package drawer;

/** TODO */
public class DrawerController {
}
