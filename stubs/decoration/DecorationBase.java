// Stand-in for a UI library class (invented name DecorationBase; members as the app's code calls them).
package decoration;

/** TODO */
public class DecorationBase {
}
