// Stand-in for a UI library class (invented name GroupAnimatorListener; members as the app's code calls them).
package animation;

/** TODO */
public class GroupAnimatorListener {
}
