// Stand-in for the maker's UI library: CheckedTextView.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain CheckedTextView.
 */
public class CheckedTextView extends android.widget.CheckedTextView {
    public CheckedTextView(Context context) {
        super(context);
    }

    public CheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
