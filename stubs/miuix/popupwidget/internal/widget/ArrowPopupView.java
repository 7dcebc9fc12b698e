// Stand-in for the maker's UI library: popup view with an arrow.
package miuix.popupwidget.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Popup content with an arrow pointing at its anchor; the arrow is not drawn here.
 */
public class ArrowPopupView extends FrameLayout {
    /** Arrow mode: none. */
    public static int S = 0;

    public ArrowPopupView(Context context) {
        super(context);
    }

    public ArrowPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places the arrow after the anchor moved. */
    public void a() {
        requestLayout();
    }
}
