// Stand-in for AndroidX RecyclerView.LayoutManager (obfuscated name and members as the app's code calls them).
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Arranges a list's item views. Here every item has a view: the list stacks them along the
 * orientation, in {@link #spanCount()} columns (or rows), and this class answers for its size,
 * padding and the bounds of each view.
 */
public abstract class Q_2 {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The list's width. */
    public int n;
    /** The list's height. */
    public int o;
    RecyclerView recyclerView;

    /** The stacking direction: {@link #VERTICAL} or {@link #HORIZONTAL}. */
    int orientation() {
        return VERTICAL;
    }

    /** The number of columns (rows for a horizontal list). */
    int spanCount() {
        return 1;
    }

    /** True when items fill the shortest column rather than going row by row. */
    boolean staggered() {
        return false;
    }

    /** The list's layout direction (View.LAYOUT_DIRECTION_LTR while detached). */
    public final int G() {
        return recyclerView == null ? View.LAYOUT_DIRECTION_LTR : recyclerView.getLayoutDirection();
    }

    /** The list's left padding. */
    public final int I() {
        return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
    }

    /** The list's right padding. */
    public final int J() {
        return recyclerView == null ? 0 : recyclerView.getPaddingRight();
    }

    /** The list's top padding. */
    public final int K() {
        return recyclerView == null ? 0 : recyclerView.getPaddingTop();
    }

    /** The list's bottom padding. */
    public final int H() {
        return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
    }

    /** The child view at an index. */
    public final View u(int index) {
        return recyclerView == null ? null : recyclerView.getChildAt(index);
    }

    /** The number of child views. */
    public final int v() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    /** The number of items of the list's adapter. */
    public final int F() {
        RecyclerView list = recyclerView;
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The adapter position of an item view. */
    public static int L(View view) {
        return RecyclerView.M(view);
    }

    /** The left edge of a view including its decoration. */
    public static int A(View view) {
        return view.getLeft() - insets(view).left;
    }

    /** The right edge of a view including its decoration. */
    public static int D(View view) {
        return view.getRight() + insets(view).right;
    }

    /** The top edge of a view including its decoration. */
    public static int E(View view) {
        return view.getTop() - insets(view).top;
    }

    /** The bottom edge of a view including its decoration. */
    public static int y(View view) {
        return view.getBottom() + insets(view).bottom;
    }

    static Rect insets(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof S_2 ? ((S_2) params).decorInsets : new Rect();
    }

    /** The adapter position of the first item view at least partly in view, or -1. */
    int firstVisible() {
        return recyclerView == null ? -1 : recyclerView.visiblePosition(true);
    }

    /** The adapter position of the last item view at least partly in view, or -1. */
    int lastVisible() {
        return recyclerView == null ? -1 : recyclerView.visiblePosition(false);
    }
}
