// Stand-in for the maker's UI library: calendar of the picker widgets.
package miuix.pickerwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.TimeZone;

/**
 * A calendar over java.util.Calendar with the picker's field numbers: 1 year, 5 month, 9 day of
 * month, 12 day, 18 hour of day, 20 minute (2, 6 and 10 are the lunar year, month and day,
 * kept as the solar ones here). a_2 mirrors the time in milliseconds.
 */
public class Calendar {
    private final java.util.Calendar calendar = java.util.Calendar.getInstance();
    public long a_2;

    public Calendar() {
        a_2 = calendar.getTimeInMillis();
    }

    public Calendar(TimeZone zone) {
        calendar.setTimeZone(zone);
        a_2 = calendar.getTimeInMillis();
    }

    private static int field(int field) {
        switch (field) {
            case 1: case 2: return java.util.Calendar.YEAR;
            case 5: case 6: return java.util.Calendar.MONTH;
            case 9: case 10: return java.util.Calendar.DAY_OF_MONTH;
            case 12: return java.util.Calendar.DAY_OF_YEAR;
            case 18: return java.util.Calendar.HOUR_OF_DAY;
            case 20: return java.util.Calendar.MINUTE;
            case 21: return java.util.Calendar.SECOND;
            case 22: return java.util.Calendar.MILLISECOND;
            default: throw new IllegalArgumentException("field " + field);
        }
    }

    /** Sets the time; lunar is ignored. */
    public Calendar C(long millis, boolean lunar) {
        calendar.setTimeInMillis(millis);
        a_2 = millis;
        return this;
    }

    /** Adds amount to a field. */
    public Calendar a(int field, int amount) {
        return add(field, amount);
    }

    /** Sets a field. */
    public Calendar z(int field, int value) {
        return set(field, value);
    }

    /** Reads a field. */
    public int p(int field) {
        return calendar.get(field(field));
    }

    public Calendar add(int field, int amount) {
        calendar.add(field(field), amount);
        a_2 = calendar.getTimeInMillis();
        return this;
    }

    public Calendar set(int field, int value) {
        calendar.set(field(field), value);
        a_2 = calendar.getTimeInMillis();
        return this;
    }

    public long getTimeInMillis() {
        return a_2;
    }

    /**
     * Month view of a calendar: a_2 is the shown date, b the list of months.
     */
    public static class CalendarDatePicker extends FrameLayout {
        public calendar.CalendarDate a_2;
        public miuix.recyclerview.widget.RecyclerView b;

        public CalendarDatePicker(Context context) {
            super(context);
        }

        public CalendarDatePicker(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** Shows the date in a_2 again. */
        public void b() {
            requestLayout();
        }
    }
}
