// Stand-in for a UI library class (invented name ButtonState; members as the app's code calls them).
package camera;

/** TODO */
public class ButtonState {
}
