// Stand-in for the maker's UI library: stretchable picker preference.
package miuix.preference;

/**
 * Preference with a date time picker.
 */
public class StretchablePickerPreference extends StretchableWidgetPreference {
}
