// Stand-in for AppCompat ListPopupWindow (obfuscated as m.G_2).
package m;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListPopupWindow;

/** A list popup anchored to a view ({@link #I}). */
public class G_2 extends ListPopupWindow {
    /** The anchor. */
    public View I;
    /** Scratch rect for the anchor's visible bounds. */
    public final Rect G = new Rect();
    /** Whether the popup stays shown while the anchor scrolls away (then it is not re-placed). */
    public boolean C;

    public G_2(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View anchor) {
        super.setAnchorView(anchor);
        this.I = anchor;
    }

    /** Shows the popup (or re-places it when showing). */
    public void i() {
        if (getAnchorView() == null && I != null) {
            super.setAnchorView(I);
        }
        show();
    }

    /** Sizes the popup to the anchor's width. */
    public void p() {
        if (I != null) {
            setContentWidth(I.getWidth());
        }
    }
}
