// Stand-in for the maker's UI library: radio set category.
package miuix.preference;

/**
 * A radio button with its sub preferences.
 */
public class RadioSetPreferenceCategory extends PreferenceCategory {
}
