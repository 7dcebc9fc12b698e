// Stand-in for a UI library class (invented name WindowParams; members as the app's code calls them).
package window;

/** TODO */
public class WindowParams {
}
