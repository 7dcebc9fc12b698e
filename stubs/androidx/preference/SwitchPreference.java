// Stand-in for AndroidX SwitchPreference.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Switch;

/** An on/off preference shown with a switch. */
public class SwitchPreference extends TwoStatePreference {

    public SwitchPreference(Context context) {
        this(context, null);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void addDefaultWidget(ViewGroup widgetFrame) {
        Switch toggle = new Switch(a_2);
        toggle.setId(android.R.id.switch_widget);
        toggle.setClickable(false);
        toggle.setFocusable(false);
        widgetFrame.addView(toggle);
    }

    @Override
    int widgetId() {
        return android.R.id.switch_widget;
    }
}
