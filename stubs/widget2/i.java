// Stand-in for a UI library class (invented name i; members as the app's code calls them).
package widget2;

/** TODO */
public class i {
}
