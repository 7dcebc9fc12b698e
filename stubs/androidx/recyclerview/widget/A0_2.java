// Stand-in for AndroidX StaggeredGridLayoutManager.Span (obfuscated name and members as the app's code uses them).
package androidx.recyclerview.widget;

import android.view.View;

import java.util.ArrayList;

/** One column of a staggered grid: its item views in order. */
public final class A0_2 {
    /** The item views. */
    public final ArrayList<View> a = new ArrayList<>();
    /** The layout manager. */
    public final StaggeredGridLayoutManager f;

    A0_2(StaggeredGridLayoutManager manager) {
        this.f = manager;
    }

    /**
     * The adapter position of the first view from start towards end (exclusive) that is in view:
     * fully when completelyVisible, or partly when acceptPartial; -1 when none is.
     */
    public int e(int start, int end, boolean completelyVisible, boolean acceptPartial) {
        RecyclerView list = f.recyclerView;
        if (list == null) {
            return -1;
        }
        int step = end > start ? 1 : -1;
        int top = list.getPaddingTop();
        int bottom = list.getHeight() - list.getPaddingBottom();
        for (int i = start; i != end; i += step) {
            View view = a.get(i);
            int viewTop = Q_2.E(view);
            int viewBottom = Q_2.y(view);
            boolean inside = viewTop >= top && viewBottom <= bottom;
            boolean partly = viewTop < bottom && viewBottom > top;
            if (completelyVisible ? inside || (acceptPartial && partly) : partly) {
                return RecyclerView.M(view);
            }
        }
        return -1;
    }
}
