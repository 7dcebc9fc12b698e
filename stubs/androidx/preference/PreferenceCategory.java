// Stand-in for AndroidX PreferenceCategory.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/** A titled group of preferences on a screen; the title row itself is not clickable. */
public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context) {
        this(context, null);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSelectable(false);
    }

    /** A category row is never enabled for clicks. */
    @Override
    public boolean n() {
        return false;
    }
}
