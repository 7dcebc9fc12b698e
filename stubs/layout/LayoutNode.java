// Stand-in for a UI library class (invented name LayoutNode; members as the app's code calls them).
package layout;

/** TODO */
public class LayoutNode {
}
