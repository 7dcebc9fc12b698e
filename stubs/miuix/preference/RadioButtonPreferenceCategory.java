// Stand-in for the maker's UI library: radio button category.
package miuix.preference;

/**
 * Category of radio buttons, one checked.
 */
public class RadioButtonPreferenceCategory extends PreferenceCategory {
}
