// Stand-in for a UI library picker calendar (invented name PickerCalendar; members as the app's code calls them).
package calendar;

import java.util.Calendar;

/** A point in time for a picker; refresh() brings its calendar fields up to timeInMillis. */
public class PickerCalendar {
    public long timeInMillis = System.currentTimeMillis();
    public final Calendar calendar = Calendar.getInstance();

    public void refresh() {
        calendar.setTimeInMillis(timeInMillis);
    }
}
