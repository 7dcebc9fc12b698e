// Stand-in for a UI library class (invented name MenuHoverListener; members as the app's code calls them).
package hover;

/** TODO */
public class MenuHoverListener {
}
