// Stand-in for a UI library class (invented name ValueListener; members as the app's code calls them).
package picker;

/** TODO */
public interface ValueListener {
}
