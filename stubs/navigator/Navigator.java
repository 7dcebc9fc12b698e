// Stand-in for a UI library class (invented name Navigator; members as the app's code calls them).
package navigator;

/** TODO */
public class Navigator {
}
