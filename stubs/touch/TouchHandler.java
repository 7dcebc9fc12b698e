// Stand-in for a UI library class (invented name TouchHandler; members as the app's code calls them).
package touch;

/** TODO */
public class TouchHandler {
}
