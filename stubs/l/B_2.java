// Stand-in for AppCompat StandardMenuPopup (obfuscated as l.B_2).
package l;

import android.view.View;

/** A menu shown in one popup ({@link #h}) anchored at {@link #n}. */
public class B_2 {
    public m.G_2 h;
    /** The anchor. */
    public View n;

    public boolean isShowing() {
        return h != null && h.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            h.dismiss();
        }
    }
}
