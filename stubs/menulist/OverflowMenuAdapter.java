// Stand-in for a UI library class (invented name OverflowMenuAdapter; members as the app's code calls them).
package menulist;

/** TODO */
public class OverflowMenuAdapter {
}
