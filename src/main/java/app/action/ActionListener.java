package app.action;

import androidx.preference.Preference;

/**
 * A preference screen that looks at every click on its preferences first; returning true stops
 * the default handling (starting the preference's intent or fragment).
 */
public interface ActionListener {
    boolean onPreferenceTreeClick(Preference preference);
}
