// Stand-in for a UI library class (invented name ValueChangeListener; members as the app's code calls them).
package picker;

/** TODO */
public interface ValueChangeListener {
}
