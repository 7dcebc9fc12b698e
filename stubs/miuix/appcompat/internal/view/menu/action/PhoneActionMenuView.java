// Stand-in for the maker's UI library: action menu view at the bottom of a phone screen.
package miuix.appcompat.internal.view.menu.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import miuix.appcompat.internal.view.menu.ExpandedMenuView;

/**
 * Row of action items with an overflow list that expands above it. j is the overflow state:
 * 0 collapsed, 2 expanding, 3 expanded.
 */
public class PhoneActionMenuView extends LinearLayout implements menu.ActionMenuContainer {
    public int j;
    private ExpandedMenuView overflowView;

    public PhoneActionMenuView(Context context) {
        super(context);
    }

    public PhoneActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverflowMenuView(ExpandedMenuView view) {
        if (overflowView != null && overflowView != view) {
            removeView(overflowView);
        }
        overflowView = view;
        if (view != null && view.getParent() == null) {
            view.setVisibility(j == 3 ? VISIBLE : GONE);
            addView(view, 0);
        }
    }

    /** Shows the overflow list; false when there is none. */
    public boolean n(View overflowButton) {
        if (overflowView == null) {
            return false;
        }
        overflowView.setVisibility(VISIBLE);
        j = 3;
        return true;
    }

    /** Hides the overflow list. */
    public boolean m(View overflowButton) {
        if (overflowView != null) {
            overflowView.setVisibility(GONE);
        }
        j = 0;
        return true;
    }
}
