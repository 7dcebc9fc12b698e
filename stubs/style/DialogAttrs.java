// Stand-in for a UI library class (invented name DialogAttrs; members as the app's code calls them).
package style;

/** TODO */
public class DialogAttrs {
}
