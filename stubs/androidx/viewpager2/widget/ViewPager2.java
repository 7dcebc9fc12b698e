// Stand-in for AndroidX ViewPager2 (obfuscated members as the app's code uses them).
package androidx.viewpager2.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.I;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages through an adapter's items, one page filling the pager. The pages live in an inner list
 * ({@link #recyclerView}) that is scrolled to the current item; page changes are immediate.
 */
public class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /** The current item. */
    public int d;
    /** Whether the user may swipe between pages. */
    public boolean t = true;
    /** The inner list's layout manager. */
    public LinearLayoutManager g;
    public final RecyclerView recyclerView;
    private int orientation = ORIENTATION_HORIZONTAL;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(View.generateViewId());
        g = new LinearLayoutManager(orientation);
        recyclerView.setLayoutManager(g);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public I getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(I adapter) {
        recyclerView.setAdapter(adapter);
        c(0, false, true);
    }

    public int getCurrentItem() {
        return d;
    }

    /** Moves to the item (smoothly when animations run). */
    public void b(int item) {
        c(item, true, false);
    }

    public void setCurrentItem(int item) {
        b(item);
    }

    /** Moves to the item, clamped to the adapter's range; unchanged items are skipped unless forced. */
    public void c(int item, boolean smooth, boolean force) {
        I adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            d = 0;
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (target == d && !force) {
            return;
        }
        d = target;
        recyclerView.scrollToPosition(target);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        g = new LinearLayoutManager(orientation);
        recyclerView.setLayoutManager(g);
    }

    public void setUserInputEnabled(boolean enabled) {
        t = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        OriginalViewPager2$SavedState state = new OriginalViewPager2$SavedState(super.onSaveInstanceState());
        state.a = recyclerView.getId();
        state.b = d;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof OriginalViewPager2$SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        OriginalViewPager2$SavedState saved = (OriginalViewPager2$SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        c(saved.b, false, true);
    }
}
