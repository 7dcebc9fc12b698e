package listener;

import androidx.preference.Preference;

import i0.j_2;

/**
 * A preference click listener under the name the settings screens use: onPreferenceClick returns
 * true when it handled the click. It can be set as a preference's click listener directly.
 */
public interface ActionListener extends j_2 {
    boolean onPreferenceClick(Preference preference);

    @Override
    default boolean o(Preference preference) {
        return onPreferenceClick(preference);
    }
}
