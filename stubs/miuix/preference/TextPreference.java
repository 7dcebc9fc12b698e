// Stand-in for the maker's UI library: text preference.
package miuix.preference;

/**
 * Preference that shows a text on its end.
 */
public class TextPreference extends BasePreference {
}
