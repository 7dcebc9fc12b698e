// Stand-in for AndroidX PreferenceScreen.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/** The root of a settings screen. */
public final class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
