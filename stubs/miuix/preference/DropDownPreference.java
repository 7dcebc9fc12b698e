// Stand-in for the maker's UI library: drop down preference.
package miuix.preference;

/**
 * Preference with a drop down list of entries.
 */
public class DropDownPreference extends BasePreference {
}
