// Stand-in for the maker's UI library: check box preference.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * Check box preference that is also a Checkable.
 */
public class BaseCheckBoxPreference extends androidx.preference.CheckBoxPreference implements Checkable {
    public BaseCheckBoxPreference(Context context) {
        super(context);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
