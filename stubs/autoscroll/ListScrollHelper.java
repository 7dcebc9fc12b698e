// Stand-in for the AndroidX list auto-scroll helper (invented name ListScrollHelper; members as the app's code calls them).
package autoscroll;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list while a touch stays near its edge. The app's runnable drives each frame; this
 * holds the state it reads.
 */
public class ListScrollHelper {
    public final View target;
    public final ListView listView;
    public final ClampedScroll clampedScroll = new ClampedScroll();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListScrollHelper(ListView listView) {
        this.target = listView;
        this.listView = listView;
    }

    /** Whether the list can still move the way the ramp points. */
    public boolean shouldAnimate() {
        float velocity = clampedScroll.targetVelocityY;
        if (velocity == 0f || listView.getCount() == 0) {
            return false;
        }
        return listView.canScrollList(velocity > 0 ? 1 : -1);
    }
}
