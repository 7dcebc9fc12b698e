// Stand-in for a UI library class (invented name LayoutHelper; members as the app's code calls them).
package app.layout;

/** TODO */
public class LayoutHelper {
}
