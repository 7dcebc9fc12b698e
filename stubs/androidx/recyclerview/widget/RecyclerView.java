// Stand-in for AndroidX RecyclerView (obfuscated members as the app's code calls them).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A list view: makes and binds a holder for every item its adapter reports, stacks the item views
 * as its layout manager says (one column or row, a grid, or a staggered grid), adds the item
 * decorations' offsets and drawing, and binds again on each change the adapter reports. There is
 * no recycling: every item keeps its own view. The list scrolls by dragging or by the scroll
 * calls.
 */
public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** The holder store. */
    public final Recycler b = new Recycler();
    /** The item animator, or null. */
    public N_2 S = new m0_2();
    /** The item touch listeners, asked before the list handles a touch. */
    public final ArrayList<V_2> r = new ArrayList<>();

    private I adapter;
    private Q_2 layout;
    private final ArrayList<O_2> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<i0_2> holders = new ArrayList<>();
    private final State state = new State();
    private final DataObserver observer = new DataObserver();
    private V_2 touchTarget;
    private int scrollState;
    private int scrollOffset;
    private int contentLength;
    private float lastTouch;
    private boolean binding;
    private boolean rebuildPosted;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipToPadding(true);
    }

    // ----- Adapter, layout manager, animator, decorations, listeners -----

    /** Shows the adapter's items, replacing any earlier adapter. */
    public void setAdapter(I newAdapter) {
        if (adapter != null) {
            adapter.a_2.unregisterObserver(observer);
            adapter.j();
        }
        removeAllHolders();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.a_2.registerObserver(observer);
            adapter.f(this);
        }
        rebuild();
    }

    public I getAdapter() {
        return adapter;
    }

    public void setLayoutManager(Q_2 manager) {
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = manager;
        if (manager != null) {
            if (manager.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + manager + " is already attached to a RecyclerView: " + manager.recyclerView);
            }
            manager.recyclerView = this;
        }
        requestLayout();
    }

    public Q_2 getLayoutManager() {
        return layout;
    }

    public void setItemAnimator(N_2 animator) {
        if (S != null) {
            S.f();
        }
        S = animator;
    }

    public ItemAnimator getItemAnimator() {
        return (ItemAnimator) S;
    }

    /** Adds an item decoration. */
    public void h(O_2 decoration) {
        decorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(O_2 decoration) {
        decorations.remove(decoration);
        requestLayout();
        invalidate();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    /** The first item decoration. */
    public O_2 R() {
        int size = getItemDecorationCount();
        if (size <= 0) {
            throw new IndexOutOfBoundsException("0 is an invalid index for size " + size);
        }
        return decorations.get(0);
    }

    /** Adds a scroll listener. */
    public void j(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Removes a scroll listener. */
    public void h0(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    // ----- Holders and positions -----

    /** The holder of the item at an adapter position, or null. */
    public i0_2 I(int position) {
        if (position < 0 || position >= holders.size()) {
            return null;
        }
        return holders.get(position);
    }

    /** The adapter position of an item view of some list, or -1. */
    public static int M(View view) {
        i0_2 holder = holderOf(view);
        return holder == null ? -1 : holder.position;
    }

    /** The holder of an item view of this list, or null. */
    public i0_2 getChildViewHolder(View child) {
        return holderOf(child);
    }

    /** The bounds of an item view with its decoration and margins. */
    public static void P(View view, Rect outBounds) {
        Rect insets = Q_2.insets(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            left = margins.leftMargin;
            top = margins.topMargin;
            right = margins.rightMargin;
            bottom = margins.bottomMargin;
        }
        outBounds.set(view.getLeft() - insets.left - left, view.getTop() - insets.top - top, view.getRight() + insets.right + right, view.getBottom() + insets.bottom + bottom);
    }

    /** True while the list scrolls. */
    public boolean S() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Runs pending item animations; they end at once here. */
    public void c0() {
        if (S != null) {
            S.f();
        }
    }

    /** Keeps an animating holder's view in the list; every holder keeps its view here. */
    public void g(i0_2 holder) {
        if (holder.a.getParent() == null && holders.contains(holder)) {
            addView(holder.a, holders.indexOf(holder));
        }
    }

    private static i0_2 holderOf(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof Params ? ((Params) params).holder : null;
    }

    // ----- Binding -----

    private void rebuild() {
        if (binding) {
            postRebuild();
            return;
        }
        removeAllHolders();
        if (adapter == null) {
            state.itemCount = 0;
            requestLayout();
            return;
        }
        binding = true;
        try {
            int count = adapter.getItemCount();
            for (int position = 0; position < count; position++) {
                addHolder(position, adapter.createAndBind(this, position));
            }
            state.itemCount = count;
        } finally {
            binding = false;
        }
        requestLayout();
        invalidate();
    }

    private void postRebuild() {
        if (!rebuildPosted) {
            rebuildPosted = true;
            post(() -> {
                rebuildPosted = false;
                rebuild();
            });
        }
    }

    private void addHolder(int position, i0_2 holder) {
        holder.owner = this;
        View view = holder.a;
        if (view.getParent() != null) {
            throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToParent parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
        }
        Params params = toParams(view.getLayoutParams());
        params.holder = holder;
        view.setLayoutParams(params);
        holders.add(position, holder);
        addView(view, position);
    }

    private void removeHolder(int position) {
        i0_2 holder = holders.remove(position);
        removeView(holder.a);
        holder.position = -1;
        if (adapter != null) {
            adapter.l(holder);
            adapter.k(holder);
        }
    }

    private void removeAllHolders() {
        while (!holders.isEmpty()) {
            removeHolder(holders.size() - 1);
        }
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
        state.itemCount = holders.size();
    }

    private Params toParams(ViewGroup.LayoutParams params) {
        if (params instanceof Params) {
            return (Params) params;
        }
        if (params == null) {
            return new Params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        return new Params(params);
    }

    /** Follows the adapter's change notices. */
    private final class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (binding || adapter == null) {
                postRebuild();
                return;
            }
            binding = true;
            try {
                for (int p = positionStart; p < positionStart + itemCount && p < holders.size(); p++) {
                    adapter.bind(holders.get(p), p);
                }
            } finally {
                binding = false;
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (binding || adapter == null || positionStart > holders.size()) {
                rebuild();
                return;
            }
            binding = true;
            try {
                for (int p = positionStart; p < positionStart + itemCount; p++) {
                    addHolder(p, adapter.createAndBind(RecyclerView.this, p));
                }
            } finally {
                binding = false;
            }
            renumber();
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (binding || positionStart + itemCount > holders.size()) {
                rebuild();
                return;
            }
            for (int i = 0; i < itemCount; i++) {
                removeHolder(positionStart);
            }
            renumber();
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (binding || fromPosition >= holders.size() || toPosition >= holders.size()) {
                rebuild();
                return;
            }
            i0_2 holder = holders.remove(fromPosition);
            holders.add(toPosition, holder);
            removeView(holder.a);
            addView(holder.a, toPosition);
            renumber();
            requestLayout();
        }
    }

    // ----- Measuring and layout -----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int crossSize = vertical ? widthSize - getPaddingLeft() - getPaddingRight() : heightSize - getPaddingTop() - getPaddingBottom();
        int crossMode = vertical ? MeasureSpec.getMode(widthSpec) : MeasureSpec.getMode(heightSpec);
        int mainMode = vertical ? MeasureSpec.getMode(heightSpec) : MeasureSpec.getMode(widthSpec);
        int mainSize = vertical ? heightSize - getPaddingTop() - getPaddingBottom() : widthSize - getPaddingLeft() - getPaddingRight();
        int spans = layout == null ? 1 : Math.max(1, layout.spanCount());
        int cell = crossMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, crossSize) / spans;
        int widest = 0;
        for (i0_2 holder : holders) {
            View child = holder.a;
            Params params = (Params) child.getLayoutParams();
            updateInsets(child, params);
            Rect insets = params.decorInsets;
            int crossUsed = vertical ? insets.left + insets.right + params.leftMargin + params.rightMargin : insets.top + insets.bottom + params.topMargin + params.bottomMargin;
            int crossParam = vertical ? params.width : params.height;
            int mainParam = vertical ? params.height : params.width;
            int crossSpec;
            if (crossMode == MeasureSpec.UNSPECIFIED) {
                crossSpec = crossParam >= 0 ? MeasureSpec.makeMeasureSpec(crossParam, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (crossParam >= 0) {
                crossSpec = MeasureSpec.makeMeasureSpec(crossParam, MeasureSpec.EXACTLY);
            } else {
                crossSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossUsed), crossParam == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            int mainSpec;
            if (mainParam >= 0) {
                mainSpec = MeasureSpec.makeMeasureSpec(mainParam, MeasureSpec.EXACTLY);
            } else if (mainParam == LayoutParams.MATCH_PARENT && mainMode == MeasureSpec.EXACTLY) {
                mainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainSize), MeasureSpec.EXACTLY);
            } else {
                mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (vertical) {
                child.measure(crossSpec, mainSpec);
                widest = Math.max(widest, child.getMeasuredWidth() + crossUsed);
            } else {
                child.measure(mainSpec, crossSpec);
                widest = Math.max(widest, child.getMeasuredHeight() + crossUsed);
            }
        }
        contentLength = arrange(vertical, spans, cell > 0 ? cell : widest, false);
        int contentMain = contentLength + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        int contentCross = (cell > 0 ? crossSize : widest * spans) + (vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int width = vertical ? resolveSize(contentCross, widthSpec) : resolveSize(contentMain, widthSpec);
        int height = vertical ? resolveSize(contentMain, heightSpec) : resolveSize(contentCross, heightSpec);
        setMeasuredDimension(width, height);
        if (layout != null) {
            layout.n = width;
            layout.o = height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        int spans = layout == null ? 1 : Math.max(1, layout.spanCount());
        int crossSize = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        if (layout != null) {
            layout.n = getWidth();
            layout.o = getHeight();
        }
        clampScroll();
        arrange(vertical, spans, Math.max(0, crossSize) / spans, true);
    }

    /**
     * Places the measured item views row by row (or into the shortest column for a staggered
     * grid); returns the content length along the orientation.
     */
    private int arrange(boolean vertical, int spans, int cell, boolean place) {
        int[] ends = new int[spans];
        int rowStart = 0;
        int rowEnd = 0;
        StaggeredGridLayoutManager staggered = layout instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layout : null;
        if (staggered != null && place) {
            staggered.clearSpans();
        }
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).a;
            Params params = (Params) child.getLayoutParams();
            Rect insets = params.decorInsets;
            int mainBefore = vertical ? insets.top + params.topMargin : insets.left + params.leftMargin;
            int mainAfter = vertical ? insets.bottom + params.bottomMargin : insets.right + params.rightMargin;
            int crossBefore = vertical ? insets.left + params.leftMargin : insets.top + params.topMargin;
            int mainLength = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int span;
            int start;
            if (staggered != null) {
                span = 0;
                for (int s = 1; s < spans; s++) {
                    if (ends[s] < ends[span]) {
                        span = s;
                    }
                }
                start = ends[span];
            } else {
                span = i % spans;
                if (span == 0) {
                    rowStart = rowEnd;
                }
                start = rowStart;
            }
            int end = start + mainBefore + mainLength + mainAfter;
            ends[span] = end;
            rowEnd = Math.max(rowEnd, end);
            if (place) {
                int mainPos = start + mainBefore - scrollOffset + (vertical ? getPaddingTop() : getPaddingLeft());
                int crossPos = span * cell + crossBefore + (vertical ? getPaddingLeft() : getPaddingTop());
                if (vertical) {
                    child.layout(crossPos, mainPos, crossPos + child.getMeasuredWidth(), mainPos + mainLength);
                } else {
                    child.layout(mainPos, crossPos, mainPos + mainLength, crossPos + child.getMeasuredHeight());
                }
                if (staggered != null) {
                    staggered.assignToSpan(span, child);
                }
            }
        }
        int length = 0;
        for (int end : ends) {
            length = Math.max(length, end);
        }
        return Math.max(length, rowEnd);
    }

    private void updateInsets(View child, Params params) {
        params.decorInsets.set(0, 0, 0, 0);
        Rect outRect = new Rect();
        for (O_2 decoration : decorations) {
            outRect.set(0, 0, 0, 0);
            decoration.f(outRect, child, this);
            params.decorInsets.left += outRect.left;
            params.decorInsets.top += outRect.top;
            params.decorInsets.right += outRect.right;
            params.decorInsets.bottom += outRect.bottom;
        }
    }

    /** The adapter position of the first (or last) item view partly in view, or -1. */
    int visiblePosition(boolean first) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        int found = -1;
        for (i0_2 holder : holders) {
            View view = holder.a;
            boolean visible = vertical ? view.getBottom() > top && view.getTop() < bottom : view.getRight() > left && view.getLeft() < right;
            if (visible) {
                if (first) {
                    return holder.position;
                }
                found = holder.position;
            }
        }
        return found;
    }

    // ----- Drawing -----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (O_2 decoration : decorations) {
            decoration.g(canvas, this, state);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (O_2 decoration : decorations) {
            decoration.h(canvas, this, state);
        }
    }

    // ----- Scrolling and touches -----

    private int maxScroll() {
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        int visible = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentLength - visible);
    }

    private void clampScroll() {
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
    }

    /** Scrolls the content by the given amounts along the orientation. */
    public void scrollBy(int x, int y) {
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        int delta = vertical ? y : x;
        int before = scrollOffset;
        scrollOffset = Math.max(0, Math.min(scrollOffset + delta, maxScroll()));
        int moved = scrollOffset - before;
        if (moved != 0) {
            requestLayout();
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, vertical ? 0 : moved, vertical ? moved : 0);
            }
        }
    }

    /** Brings the item at a position to the start of the list. */
    public void scrollToPosition(int position) {
        i0_2 holder = I(position);
        if (holder == null) {
            return;
        }
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        View view = holder.a;
        int start = vertical ? Q_2.E(view) - getPaddingTop() : Q_2.A(view) - getPaddingLeft();
        scrollBy(vertical ? 0 : start, vertical ? start : 0);
    }

    /** Brings the item at a position into view; the scroll ends at once. */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        if (!vertical) {
            return false;
        }
        return direction < 0 ? scrollOffset > 0 : scrollOffset < maxScroll();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        if (vertical) {
            return false;
        }
        return direction < 0 ? scrollOffset > 0 : scrollOffset < maxScroll();
    }

    private void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchTarget = null;
        }
        for (V_2 listener : new ArrayList<>(r)) {
            if (listener.c(event)) {
                touchTarget = listener;
                return true;
            }
        }
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        float position = vertical ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = position;
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(position - lastTouch) > 8 * getResources().getDisplayMetrics().density && (canScrollVertically(1) || canScrollVertically(-1) || canScrollHorizontally(1) || canScrollHorizontally(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (touchTarget != null) {
            touchTarget.b(event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            return true;
        }
        boolean vertical = layout == null || layout.orientation() == Q_2.VERTICAL;
        float position = vertical ? event.getY() : event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int delta = (int) (lastTouch - position);
                lastTouch = position;
                if (delta != 0) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    scrollBy(vertical ? 0 : delta, vertical ? delta : 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (V_2 listener : r) {
            listener.e(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    // ----- Layout params -----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof Params;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new Params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new Params(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return toParams(params);
    }

    /** Item view layout parameters that also know the item's holder. */
    static final class Params extends S_2 {
        i0_2 holder;

        Params(int width, int height) {
            super(width, height);
        }

        Params(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        Params(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                leftMargin = margins.leftMargin;
                topMargin = margins.topMargin;
                rightMargin = margins.rightMargin;
                bottomMargin = margins.bottomMargin;
                setMarginStart(margins.getMarginStart());
                setMarginEnd(margins.getMarginEnd());
            }
        }
    }

    // ----- Nested types under their usual names -----

    /** A view holder under its usual name. */
    public abstract static class ViewHolder extends i0_2 {
        /** The item view. */
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /** An adapter under its usual name; see {@link I}. */
    public abstract static class Adapter extends I {
    }

    /** An item animator under its usual name; see {@link N_2}. */
    public abstract static class ItemAnimator extends N_2 {
    }

    /** The list's state under its usual name; see {@link f0_2}. */
    public static class State extends f0_2 {
        State() {
        }

        /** The number of items. */
        public final int getItemCount() {
            return b();
        }
    }

    /** Told of each change in an adapter's data. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** Told of scrolling. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** The holder store: every item keeps its holder here, so there is no scrap to manage. */
    public final class Recycler {
        /** Takes a holder out of the scrap; holders are never scrapped here. */
        public void j(i0_2 holder) {
        }
    }
}
