// Stand-in for AndroidX CheckBoxPreference.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;

/** An on/off preference shown with a check box. */
public class CheckBoxPreference extends TwoStatePreference {

    public CheckBoxPreference(Context context) {
        this(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void addDefaultWidget(ViewGroup widgetFrame) {
        CheckBox box = new CheckBox(a_2);
        box.setId(android.R.id.checkbox);
        box.setClickable(false);
        box.setFocusable(false);
        widgetFrame.addView(box);
    }
}
