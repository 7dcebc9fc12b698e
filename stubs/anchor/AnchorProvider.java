// Stand-in for a UI library class (invented name AnchorProvider; members as the app's code calls them).
package anchor;

/** TODO */
public class AnchorProvider {
}
