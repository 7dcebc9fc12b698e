// Stand-in for a UI library number-picker listener (invented name ValueChangeListener; members as the app's code calls them).
package picker;

/** The number-picker listener under this name; see ValueListener. */
public interface ValueChangeListener extends ValueListener {
}
