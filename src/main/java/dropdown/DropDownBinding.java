package dropdown;

import androidx.preference.Preference;

/**
 * Ties a drop-down preference to the value a selection asks it to take.
 */
public final class DropDownBinding {
    public final Preference preference;

    public DropDownBinding(Preference preference) {
        this.preference = preference;
    }
}
