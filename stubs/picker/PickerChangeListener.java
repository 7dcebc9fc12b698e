// Stand-in for a UI library date-time picker listener (invented name PickerChangeListener; members as the app's code calls them).
package picker;

/** Marks the object a date-time picker tells about a changed time (the app's config manager). */
public interface PickerChangeListener {
}
