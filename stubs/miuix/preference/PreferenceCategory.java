// Stand-in for the maker's UI library: preference category.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Preference category; d0 tells whether its title row is not fixed at the top of its card.
 */
public class PreferenceCategory extends androidx.preference.PreferenceCategory {
    public boolean d0;

    public PreferenceCategory(Context context) {
        super(context);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
