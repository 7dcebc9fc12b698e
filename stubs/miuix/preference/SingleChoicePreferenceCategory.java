// Stand-in for the maker's UI library: SingleChoicePreferenceCategory.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Category of choices; k0 tells whether the choices show as cards.
 */
public class SingleChoicePreferenceCategory extends PreferenceCategory {
    public boolean k0 = true;

    public SingleChoicePreferenceCategory(Context context) {
        super(context);
    }

    public SingleChoicePreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleChoicePreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
