// Stand-in for the maker's UI library: action menu view that adapts to the window width.
package miuix.appcompat.internal.view.menu.action;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of action items; K is the animated offset of the row.
 */
public class ResponsiveActionMenuView extends LinearLayout implements menu.ActionMenuContainer {
    public int K;
    /** A view laid out over this view's bounds whenever it is set, or null. */
    public android.view.View E;

    public ResponsiveActionMenuView(Context context) {
        super(context);
    }

    public ResponsiveActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
