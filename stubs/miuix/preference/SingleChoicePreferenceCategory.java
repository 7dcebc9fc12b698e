// Stand-in for the maker's UI library: single choice category.
package miuix.preference;

/**
 * Category of single choice preferences.
 */
public class SingleChoicePreferenceCategory extends PreferenceCategory {
}
