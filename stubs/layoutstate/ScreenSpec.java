// Stand-in for a UI library class (invented name ScreenSpec; members as the app's code calls them).
package layoutstate;

/** TODO */
public class ScreenSpec {
}
