// Stand-in for the maker's UI library: MultiChoicePreferenceCategory.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Category of choices; i0 tells whether the choices show as cards.
 */
public class MultiChoicePreferenceCategory extends PreferenceCategory {
    public boolean i0 = true;

    public MultiChoicePreferenceCategory(Context context) {
        super(context);
    }

    public MultiChoicePreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChoicePreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
