// Stand-in for a UI library class (invented name h; members as the app's code calls them).
package animation;

/** TODO */
public class h {
}
