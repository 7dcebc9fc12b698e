// Stand-in for a UI library class (invented name ViewStateUtils; members as the app's code calls them).
package text;

/** TODO */
public class ViewStateUtils {
}
