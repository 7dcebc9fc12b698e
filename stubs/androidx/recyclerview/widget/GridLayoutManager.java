// Stand-in for AndroidX GridLayoutManager (obfuscated members as the app's code reads them).
package androidx.recyclerview.widget;

/** Lays item views out row by row in a fixed number of columns. */
public class GridLayoutManager extends LinearLayoutManager {
    /** The number of columns. */
    public int F;

    public GridLayoutManager(int spanCount) {
        this(spanCount, VERTICAL);
    }

    public GridLayoutManager(int spanCount, int orientation) {
        super(orientation);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.F = spanCount;
    }

    @Override
    int spanCount() {
        return F;
    }
}
