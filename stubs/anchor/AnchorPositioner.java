// Stand-in for a UI library anchored popup window (invented name AnchorPositioner; members as the app's code calls them).
package anchor;

import android.content.Context;
import android.view.View;

/** An anchored popup window that is moved to its anchor again on a posted reposition. */
public class AnchorPositioner extends popupwindow.AnchorPositioner {
    public boolean repositionScheduled;

    public AnchorPositioner(Context context, View anchor) {
        super(context, anchor);
    }

    /** Moves a shown popup to follow its anchor. */
    public static void reposition(AnchorPositioner positioner) {
        if (positioner.anchor != null) {
            positioner.updateAnchor(positioner.anchor);
        }
    }
}
