// Stand-in for AppCompat CascadingMenuPopup (obfuscated as l.e_2).
package l;

import android.view.View;

import java.util.ArrayList;

/** A menu with submenus opened in cascading popups ({@link #h}), anchored at {@link #q}. */
public class e_2 {
    /** The open levels, outermost first. */
    public final ArrayList<d> h = new ArrayList<>();
    /** The anchor. */
    public View q;

    public boolean isShowing() {
        return !h.isEmpty() && h.get(0).a.isShowing();
    }

    /** Closes every level. */
    public void dismiss() {
        for (int i = h.size() - 1; i >= 0; i--) {
            d level = h.get(i);
            if (level.a.isShowing()) {
                level.a.dismiss();
            }
        }
        h.clear();
    }
}
