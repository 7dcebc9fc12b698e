// Stand-in for the maker's UI library: single choice preference.
package miuix.preference;

/**
 * One choice of a single choice category.
 */
public class SingleChoicePreference extends BaseCheckBoxPreference {
}
