package prefs;

import androidx.preference.Preference;

/**
 * Gives the summary text shown under a preference.
 */
public interface PreferenceSummaryProvider {
    CharSequence provideSummary(Preference preference);
}
