// Stand-in for the maker's UI library: spinner.
package miuix.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain spinner. d is the drop down popup, f a selection to restore, k the callback told
 * when the popup closes.
 */
public class Spinner extends android.widget.Spinner {
    public app.popup.ListSpinnerPopup d;
    public int f = -1;
    public app.popup.SpinnerCallback k;

    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A spinner whose popup is a dialog (MODE_DIALOG) or a drop down (MODE_DROPDOWN). */
    public Spinner(Context context, int mode) {
        super(context, mode);
    }

    /** Posted after the popup closed: drops the pressed look. */
    public static void a(Spinner spinner) {
        spinner.setPressed(false);
        spinner.setActivated(false);
    }
}
