// Stand-in for the maker's UI library: preference with a date and time picker.
package miuix.preference;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

/**
 * A stretchable preference whose widget is a date and time picker; j0 holds the chosen time,
 * n0 whether lunar dates are shown. The summary shows the time (N).
 */
public class StretchablePickerPreference extends StretchableWidgetPreference {
    public final calendar.PickerCalendar j0 = new calendar.PickerCalendar();
    public boolean n0;

    public StretchablePickerPreference(Context context) {
        super(context);
    }

    public StretchablePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchablePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows time in the summary; lunar is ignored. */
    public void N(long time, boolean lunar) {
        G(DateUtils.formatDateTime(getContext(), time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY));
    }
}
