// Stand-in for a UI library class (invented name ButtonStateSource; members as the app's code calls them).
package camera;

/** TODO */
public class ButtonStateSource {
}
