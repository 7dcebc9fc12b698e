// Stand-in for the maker's UI library: multi choice category.
package miuix.preference;

/**
 * Category of multi choice preferences.
 */
public class MultiChoicePreferenceCategory extends PreferenceCategory {
}
