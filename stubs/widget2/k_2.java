// Stand-in for a UI library class (invented name k_2; members as the app's code calls them).
package widget2;

/** TODO */
public interface k_2 {
}
