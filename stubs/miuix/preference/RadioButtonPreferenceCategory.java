// Stand-in for the maker's UI library: category of radio buttons, one checked.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.preference.Preference;

import app.preference.card.RadioItem;

/**
 * A category whose radio buttons (or radio sets) are checked one at a time. d0 is the checked
 * item, f the listener told after a change, e0 whether the items show as cards.
 */
public class RadioButtonPreferenceCategory extends PreferenceCategory {
    public RadioItem d0;
    public i0.j_2 f;
    public boolean e0 = true;

    public RadioButtonPreferenceCategory(Context context) {
        super(context);
    }

    public RadioButtonPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The item of a radio button: the radio set it heads, or the button itself. */
    public static RadioItem S(BaseCheckBoxPreference preference) {
        Preference target = preference.O instanceof RadioSetPreferenceCategory ? preference.O : preference;
        return new RadioItem(target);
    }

    /** Checks item and unchecks every other item. */
    public void U(RadioItem item) {
        for (int i = 0; i < getPreferenceCount(); i++) {
            Preference p = O(i);
            if (p != item.getPreference() && p instanceof Checkable) {
                ((Checkable) p).setChecked(false);
            }
        }
        item.setChecked(true);
    }

    /** Makes item the checked one. */
    public void T(RadioItem item) {
        d0 = item;
    }

    @Override
    public boolean M(Preference preference) {
        boolean added = super.M(preference);
        if (added) {
            watch(preference);
        }
        return added;
    }

    private void watch(Preference preference) {
        if (preference instanceof BaseCheckBoxPreference) {
            app.drasatia.CallbackBridge bridge = new app.drasatia.CallbackBridge(this);
            preference.e = (p, newValue) -> {
                BaseCheckBoxPreference box = (BaseCheckBoxPreference) p;
                if (f != null) {
                    return bridge.h(box, (Boolean) newValue);
                }
                if (box.isChecked()) {
                    return false;
                }
                RadioItem item = S(box);
                U(item);
                T(item);
                return true;
            };
            if (((BaseCheckBoxPreference) preference).isChecked()) {
                d0 = S((BaseCheckBoxPreference) preference);
            }
        } else if (preference instanceof RadioSetPreferenceCategory) {
            RadioSetPreferenceCategory set = (RadioSetPreferenceCategory) preference;
            for (int i = 0; i < set.getPreferenceCount(); i++) {
                watch(set.O(i));
            }
        }
    }
}
