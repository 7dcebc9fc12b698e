// Stand-in for a UI library layout node (invented name LayoutNode; members as the app's code calls them).
package layout;

/** A node of a layout tree that can be given a pivot; only named as a parameter type. */
public class LayoutNode {
}
