// Stand-in for AndroidX LinearLayoutManager (obfuscated members as the app's code calls them).
package androidx.recyclerview.widget;

/** Stacks item views in one column (vertical) or one row (horizontal). */
public class LinearLayoutManager extends Q_2 {
    private final int orientation;

    public LinearLayoutManager(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }

    /** The adapter position of the first item in view, or -1. */
    public final int R0() {
        return firstVisible();
    }

    /** The adapter position of the last item in view, or -1. */
    public final int S0() {
        return lastVisible();
    }

    /**
     * Extra space to lay out beyond the visible area. Every item is laid out here anyway, so the
     * answer changes nothing; none by default.
     */
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }
}
