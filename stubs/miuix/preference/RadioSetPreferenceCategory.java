// Stand-in for the maker's UI library: radio button with its sub preferences.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.preference.Preference;

/**
 * A radio button (its first child) with the preferences that belong to it; checked together.
 * d0 is the listener of its children.
 */
public class RadioSetPreferenceCategory extends PreferenceCategory implements Checkable {
    public app.drasatia.CallbackBridge d0;
    private boolean checked;

    public RadioSetPreferenceCategory(Context context) {
        super(context);
    }

    public RadioSetPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioSetPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        Preference first = getPreferenceCount() > 0 ? O(0) : null;
        if (first instanceof RadioButtonPreference && ((RadioButtonPreference) first).isChecked() != checked) {
            ((RadioButtonPreference) first).setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
