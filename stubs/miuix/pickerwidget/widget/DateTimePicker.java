// Stand-in for the maker's UI library: date and time picker.
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Day (a_2, a wheel of 5 slots), hour (b) and minute (c, in steps of j) wheels over the calendar
 * h; k is the last day slot, g the change listener.
 */
public class DateTimePicker extends LinearLayout {
    public final NumberPicker a_2;
    public final NumberPicker b;
    public final NumberPicker c;
    public final Calendar h = new Calendar();
    public int k;
    public int j = 1;
    public picker.PickerChangeListener g;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        a_2 = new NumberPicker(context);
        b = new NumberPicker(context);
        c = new NumberPicker(context);
        a_2.setMinValue(0);
        a_2.setMaxValue(4);
        a_2.setWrapSelectorWheel(true);
        b.setMinValue(0);
        b.setMaxValue(23);
        c.setMinValue(0);
        c.setMaxValue(59);
        addView(a_2);
        addView(b);
        addView(c);
        g();
    }

    /** Keeps the time within the allowed range (no range is set here). */
    public void b() {
    }

    /** Shows the day labels; animate is ignored. */
    public void f(boolean animate) {
        a_2.setContentDescription(String.valueOf(h.p(12)));
    }

    /** Shows the hour. */
    public void g() {
        b.setValue(h.p(18));
    }

    /** Shows the minute. */
    public void h() {
        c.setValue(h.p(20) / Math.max(1, j));
    }

    public long getTimeInMillis() {
        return h.getTimeInMillis();
    }
}
