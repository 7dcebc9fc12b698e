// Stand-in for a UI library class (invented name ListScrollHelper; members as the app's code calls them).
package autoscroll;

/** TODO */
public class ListScrollHelper {
}
