// Stand-in for the maker's UI library: stretchable widget preference.
package miuix.preference;

/**
 * Preference that expands a widget.
 */
public class StretchableWidgetPreference extends BasePreference {
}
