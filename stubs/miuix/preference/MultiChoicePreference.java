// Stand-in for the maker's UI library: MultiChoicePreference.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One choice within its category.
 */
public class MultiChoicePreference extends BaseCheckBoxPreference {
    public MultiChoicePreference(Context context) {
        super(context);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
