// Stand-in for the maker's UI library: single choice preference.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import i0.v_2;

/**
 * One choice of a single choice category. i0 is the bound item view, l0 the context; k0 tells
 * whether the item keeps its own background insets.
 */
public class SingleChoicePreference extends BaseCheckBoxPreference {
    public View i0;
    public final Context l0;
    public boolean k0;

    public SingleChoicePreference(Context context) {
        this(context, null);
    }

    public SingleChoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        l0 = context;
    }

    public SingleChoicePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        l0 = context;
    }

    @Override
    public void s(v_2 holder) {
        super.s(holder);
        i0 = holder.a;
    }
}
