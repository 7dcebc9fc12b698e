// Stand-in for a UI library class (invented name LayoutHelper; members as the app's code calls them).
package guide;

/** TODO */
public class LayoutHelper {
}
