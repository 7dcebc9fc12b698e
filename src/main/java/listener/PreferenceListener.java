package listener;

import androidx.preference.Preference;

/**
 * A preference change listener under the name the settings screens use: onPreferenceChange
 * returns false to refuse the new value.
 */
public interface PreferenceListener extends Preference.OnPreferenceChangeListener {
}
