// Stand-in for the maker's UI library: preference that expands a widget.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A preference whose widget area opens and closes on click; g0 tells whether it is open.
 */
public class StretchableWidgetPreference extends BasePreference {
    public boolean g0;

    public StretchableWidgetPreference(Context context) {
        super(context);
    }

    public StretchableWidgetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchableWidgetPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onClick() {
        super.onClick();
        g0 = !g0;
        o();
    }
}
