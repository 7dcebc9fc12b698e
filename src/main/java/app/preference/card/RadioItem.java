package app.preference.card;

import android.widget.Checkable;

import androidx.preference.Preference;

/**
 * One choice of a radio preference group: the preference (a radio button, or the radio set that
 * holds it), which is also the Checkable that shows the choice.
 */
public final class RadioItem {
    public final Preference preference;
    /** The same preference as a Checkable. */
    public final Object checkable;

    public RadioItem(Preference target) {
        this.preference = target;
        this.checkable = target;
    }

    public Preference getPreference() {
        return preference;
    }

    public void setChecked(boolean checked) {
        ((Checkable) checkable).setChecked(checked);
    }
}
