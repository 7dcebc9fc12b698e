// Stand-in for the maker's UI library: preference category.
package miuix.preference;

/**
 * Preference category.
 */
public class PreferenceCategory extends androidx.preference.PreferenceCategory {
}
