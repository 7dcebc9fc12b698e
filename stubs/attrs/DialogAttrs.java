// Stand-in for a UI library class (invented name DialogAttrs; members as the app's code calls them).
package attrs;

/** TODO */
public class DialogAttrs {
}
