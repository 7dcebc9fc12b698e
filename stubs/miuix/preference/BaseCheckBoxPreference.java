// Stand-in for the maker's UI library: check box preference.
package miuix.preference;

/**
 * Check box preference.
 */
public class BaseCheckBoxPreference extends androidx.preference.CheckBoxPreference {
}
