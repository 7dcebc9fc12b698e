// Stand-in for a UI library class (invented name PickerChangeListener; members as the app's code calls them).
package picker;

/** TODO */
public class PickerChangeListener {
}
