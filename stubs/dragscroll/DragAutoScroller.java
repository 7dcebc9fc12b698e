// Stand-in for the AndroidX drag auto-scroller of a list (invented name DragAutoScroller; members as the app's code calls them).
package dragscroll;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list while a dragged item is near its edge: the step grows with closeness to the edge
 * (distanceInterpolator) and with time (timeInterpolator). The app's runnable drives each frame.
 */
public class DragAutoScroller {
    /** Grows with the fifth power of the closeness. */
    public static final Interpolator distanceInterpolator = t -> t * t * t * t * t;
    /** Eases out: fast first, then levelling off. */
    public static final Interpolator timeInterpolator = t -> {
        float u = t - 1.0f;
        return u * u * u * u * u + 1.0f;
    };

    public final RecyclerView recyclerView;
    public final Runnable frame;
    public long scrollStartTime = -1;
    public int edgeDistance;
    public float edgeRange = 1f;
    public int maxScrollSpeed;

    public DragAutoScroller(RecyclerView recyclerView, Runnable frame) {
        this.recyclerView = recyclerView;
        this.frame = frame;
    }

    /** Runs the frame again on the next animation frame. */
    public void postNextFrame() {
        if (frame != null) {
            recyclerView.postOnAnimation(frame);
        }
    }
}
