// Stand-in for a UI library class (invented name ResponsiveHost; members as the app's code calls them).
package responsive;

/** TODO */
public interface ResponsiveHost {
}
