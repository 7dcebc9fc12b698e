// Stand-in for the maker's UI library: preference base.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Preference base. W tells whether the item shows the card (touch) background.
 */
public class BasePreference extends androidx.preference.Preference {
    public boolean W = true;

    public BasePreference(Context context) {
        super(context);
    }

    public BasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
