// Stand-in for a UI library class (invented name j_2; members as the app's code calls them).
package widget2;

/** TODO */
public class j_2 {
}
