// Stand-in for a UI library class (invented name WindowDelegate; members as the app's code calls them).
package delegate;

/** TODO */
public class WindowDelegate {
}
