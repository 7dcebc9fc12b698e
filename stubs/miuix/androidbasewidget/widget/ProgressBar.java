// Stand-in for the maker's UI library: ProgressBar.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain ProgressBar.
 */
public class ProgressBar extends android.widget.ProgressBar {
    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
