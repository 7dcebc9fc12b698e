// Stand-in for a UI library class (invented name StateProvider; members as the app's code calls them).
package restore;

/** TODO */
public class StateProvider {
}
