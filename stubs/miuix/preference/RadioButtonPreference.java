// Stand-in for the maker's UI library: radio button preference.
package miuix.preference;

/**
 * Radio button preference.
 */
public class RadioButtonPreference extends BaseCheckBoxPreference {
}
