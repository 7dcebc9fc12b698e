// Stand-in for a UI library class (invented name AnchorState; members as the app's code calls them).
package anchor;

/** TODO */
public class AnchorState {
}
