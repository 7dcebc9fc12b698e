// Stand-in for the maker's UI library: preference base.
package miuix.preference;

/**
 * Preference base.
 */
public class BasePreference extends androidx.preference.Preference {
}
