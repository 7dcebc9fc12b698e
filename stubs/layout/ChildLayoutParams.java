// Stand-in for a UI library class (invented name ChildLayoutParams; members as the app's code calls them).
package layout;

/** TODO */
public class ChildLayoutParams {
}
