// Stand-in for a UI library class (invented name StateOwner; members as the app's code calls them).
package restore;

/** TODO */
public class StateOwner {
}
