// Stand-in for the maker's UI library: popup placed at an anchor.
package q6;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Keeps a popup at its anchor view: t() gives the anchor, K applies the placement mode (d_2),
 * J places the popup at the anchor.
 */
public class k_2 {
    public int d_2;
    private WeakReference<View> anchor;
    private View popup;

    public k_2(View anchor, View popup) {
        this.anchor = new WeakReference<>(anchor);
        this.popup = popup;
    }

    /** The anchor view, or null once gone. */
    public View t() {
        return anchor == null ? null : anchor.get();
    }

    /** Applies the placement mode. */
    public void K(int mode) {
        d_2 = mode;
    }

    /** Places the popup under the anchor. */
    public void J(View anchorView) {
        if (popup == null) {
            return;
        }
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        popup.setX(loc[0]);
        popup.setY(loc[1] + anchorView.getHeight());
    }
}
