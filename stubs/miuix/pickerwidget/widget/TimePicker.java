// Stand-in for the maker's UI library: time picker.
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Hour and minute wheels. a tells whether the clock is 24-hour, b whether it is before noon.
 */
public class TimePicker extends LinearLayout {
    public boolean a;
    public boolean b = true;
    public final NumberPicker hour;
    public final NumberPicker minute;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hour = new NumberPicker(context);
        minute = new NumberPicker(context);
        hour.setMinValue(1);
        hour.setMaxValue(12);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        addView(hour);
        addView(minute);
    }

    /** Tells that the time changed. */
    public void a() {
        sendAccessibilityEvent(4);
    }

    /** Shows the half of the day in b. */
    public void b() {
        hour.setContentDescription(b ? "AM" : "PM");
    }
}
