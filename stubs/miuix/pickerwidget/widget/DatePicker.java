// Stand-in for the maker's UI library: date picker.
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Year (b), month (c) and day (d) wheels over the calendar l; p is the calendar l is reset to
 * before a wheel change is applied, r whether lunar dates are shown, f the change callback.
 */
public class DatePicker extends LinearLayout {
    public final NumberPicker b;
    public final NumberPicker c;
    public final NumberPicker d;
    public final Calendar l = new Calendar();
    public final Calendar p = new Calendar();
    public boolean r;
    public app.drasatia.CallbackBridge f;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        b = new NumberPicker(context);
        c = new NumberPicker(context);
        d = new NumberPicker(context);
        b.setMinValue(1900);
        b.setMaxValue(2100);
        c.setMinValue(0);
        c.setMaxValue(11);
        d.setMinValue(1);
        d.setMaxValue(31);
        addView(b);
        addView(c);
        addView(d);
        g();
    }

    /** Sets the date. */
    public void e(int year, int month, int day) {
        p.set(1, year).set(5, month).set(9, day);
        l.C(p.a_2, r);
    }

    /** Fits the day wheel to the days of the month. */
    public void d() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(l.a_2);
        d.setMaxValue(cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Shows the date on the wheels. */
    public void g() {
        b.setValue(l.p(1));
        c.setValue(l.p(5));
        d.setValue(l.p(9));
    }

    public int getYear() {
        return l.p(1);
    }

    public int getMonth() {
        return l.p(5);
    }

    public int getDayOfMonth() {
        return l.p(9);
    }
}
