package prefevents;

import androidx.preference.Preference;

/**
 * Told when a choice group's checked item changed (after the new item is checked).
 */
public interface ActionListener {
    void onAction(Preference group);
}
