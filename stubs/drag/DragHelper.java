// Stand-in for a UI library class (invented name DragHelper; members as the app's code calls them).
package drag;

/** TODO */
public class DragHelper {
}
