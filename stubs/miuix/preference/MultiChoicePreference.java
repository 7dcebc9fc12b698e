// Stand-in for the maker's UI library: multi choice preference.
package miuix.preference;

/**
 * One choice of a multi choice category.
 */
public class MultiChoicePreference extends BaseCheckBoxPreference {
}
