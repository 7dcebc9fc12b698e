// Stand-in for a UI library screen classification (invented name ScreenSpec; members as the app's code calls them).
package layoutstate;

/** The screen mode of a responsive page; 1 is a plain phone screen. */
public class ScreenSpec {
    public int mode = 1;
}
