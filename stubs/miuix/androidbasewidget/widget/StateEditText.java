// Stand-in for the maker's UI library: edit text with widgets.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.TintedErrorEditText;

/**
 * An edit text that can host a widget, on the library's tinted edit-text base (the app casts its
 * fields to that base).
 */
public class StateEditText extends TintedErrorEditText {
    public StateEditText(Context context) {
        this(context, null);
    }

    public StateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public StateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
