// Stand-in for the maker's UI library: edit text with widgets.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain edit text that can host a widget.
 */
public class StateEditText extends android.widget.EditText {
    public StateEditText(Context context) {
        super(context);
    }

    public StateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
