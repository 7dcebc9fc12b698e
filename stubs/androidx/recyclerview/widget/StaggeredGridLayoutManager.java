// Stand-in for AndroidX StaggeredGridLayoutManager (obfuscated members as the app's code reads them).
package androidx.recyclerview.widget;

import android.view.View;

/** Lays item views out in columns, each item going into the shortest column. */
public class StaggeredGridLayoutManager extends Q_2 {
    /** The number of columns. */
    public int p;
    /** The columns. */
    public A0_2[] q;
    /** True when items run from the end. */
    public boolean w;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation.");
        }
        this.orientation = orientation;
        this.p = spanCount;
        this.q = new A0_2[spanCount];
        for (int i = 0; i < spanCount; i++) {
            q[i] = new A0_2(this);
        }
    }

    @Override
    int orientation() {
        return orientation;
    }

    @Override
    int spanCount() {
        return p;
    }

    @Override
    boolean staggered() {
        return true;
    }

    /** Puts a laid-out item view into its column. */
    void assignToSpan(int span, View view) {
        q[span].a.add(view);
    }

    void clearSpans() {
        for (A0_2 span : q) {
            span.a.clear();
        }
    }

    /** Checks for gaps left by item changes; items are laid out afresh each time, so there are none. */
    public boolean checkForGaps() {
        return false;
    }
}
