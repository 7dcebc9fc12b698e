// Stand-in for the maker's UI library: RadioButtonPreference.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One choice within its category.
 */
public class RadioButtonPreference extends BaseCheckBoxPreference {
    public RadioButtonPreference(Context context) {
        super(context);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
