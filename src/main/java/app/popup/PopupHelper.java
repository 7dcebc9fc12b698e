/*
 * Builds, positions and shows a list popup, then animates it open from its anchor. ensureView
 * inflates the popup once and wires up the list. showPopup measures the items and runs the
 * position calculator: prepare, then computeLeft, then computeTop. It then either adds the popup
 * straight to the owner's content container or, in relative mode, nests it in two
 * PopupBackgroundLayout layers and registers a PopupPreDrawListener that starts the animation.
 * updatePosition repeats the measure-and-place steps and pushes the result to the owner.
 * positionParams is shared with the calculator, which may rewrite its width and height, and
 * ensureView must run first so popupView and listView exist.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import app.actionsheet.ItemClickDispatcher;
import miuix.smooth.SmoothContainerDrawable2;
import miuix.smooth.SmoothFrameLayout2;
import placement.BasePositionCalculator;
import positioning.PositionCalculator;
import positioning.PositionParams;
import theme.ThemeResolver;
import touch.TouchHandler;

public final class PopupHelper {
    public final Context context;
    public ListAdapter adapter;
    public ListView listView;
    public int selectedPosition;
    public PositionCalculator positionCalculator;
    public AdapterView.OnItemClickListener itemClickListener;
    public SmoothFrameLayout2 popupView;
    /**
     * Must be set before showPopup or updatePosition, because the first constructor leaves it
     * null; its width and height are outputs of the calculator as well as inputs.
     */
    public PositionParams positionParams;
    /**
     * Popup rectangle from the last placement: left, top, left + width, top + height, in the
     * calculator's coordinates.
     */
    public final Rect anchorBounds;
    public boolean animating;
    /**
     * Created anew by each relative showPopup, holding a weak reference to popupView and the final
     * width for the animation.
     */
    public PopupAnimHolder animHolder;
    public final AnimatedListPopup owner;
    public int popupHeight;
    public View listContainer;
    public int listPaddingTop;
    public int listPaddingBottom;
    public int containerHeight;
    public int containerPaddingTop;
    public int containerPaddingBottom;

    /**
     * Leaves adapter and positionParams null, so both must be assigned before ensureView,
     * showPopup or updatePosition use them.
     */
    public PopupHelper(AnimatedListPopup owner, Context context, BasePositionCalculator calculator) {
        this.owner = owner;
        this.selectedPosition = -1;
        this.anchorBounds = new Rect();
        this.animating = false;
        this.context = context;
        this.positionCalculator = calculator;
    }

    public PopupHelper(AnimatedListPopup owner, Context context, BaseAdapter adapter,
            ListPopupPositioner positionCalculator, PositionParams positionParams) {
        this.owner = owner;
        this.selectedPosition = -1;
        this.anchorBounds = new Rect();
        this.animating = false;
        this.context = context;
        this.adapter = adapter;
        this.positionCalculator = positionCalculator;
        this.positionParams = positionParams;
    }

    /**
     * Inflation, background and the layout-change listener happen only on the first call, so that
     * listener is never added twice. The list wiring below runs on every call and replaces the
     * earlier touch listener, click listener and adapter.
     */
    public final void ensureView() {
        if (this.popupView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            this.popupView = (SmoothFrameLayout2) inflater.inflate(2131558602, null);
            Drawable background = ThemeResolver.resolveDrawable(this.context, 2130969572);
            if (background instanceof SmoothContainerDrawable2) {
                ((SmoothContainerDrawable2) background).d(this.owner.shadowSize);
            }
            // A null resolved drawable leaves the inflated layout's own background in place.
            if (background != null) {
                this.popupView.setBackground(background);
            }
            View anchorView = this.popupView.findViewById(2131362754);
            this.popupView.addOnLayoutChangeListener(
                    new AnchorLayoutListener(this, anchorView));
        }
        // listView is null when the layout has no android.R.id.list child, and then the list setup
        // is skipped.
        this.listView = (ListView) this.popupView.findViewById(android.R.id.list);
        if (this.listView != null) {
            this.listView.setOnTouchListener(
                    new TouchHandler(1, this));
            this.listView.setOnItemClickListener(
                    new ItemClickDispatcher(2, this));
            this.listView.setAdapter(this.adapter);
        }
    }

    public final void showPopup(View anchor, FrameLayout mainContainer, Rect rootBounds, boolean relative) {
        Rect rect = this.positionParams.anchorRect;
        // Moves the anchor rectangle up and left by edgePadding while keeping its size. It changes
        // positionParams.anchorRect in place, so each relative call shifts it again.
        if (relative) {
            rect.left -= this.owner.edgePadding;
            rect.top -= this.owner.edgePadding;
            rect.right -= this.owner.edgePadding;
            rect.bottom -= this.owner.edgePadding;
        }
        ListAdapter listAdapter = this.adapter;
        ListView listView = this.listView;
        PositionParams positionParams = this.positionParams;
        int i = positionParams.maxWidth;
        // Item measurement goes into measuredSize before prepare, since the calculator reads it
        // from positionParams.
        positionParams.measuredSize = AnimatedListPopup.measureItems(listAdapter, listView, this.context, i, this.selectedPosition);
        positionCalculator.prepare(this.positionParams);
        int popupLeft = positionCalculator.computeLeft(this.positionParams);
        int popupTop = positionCalculator.computeTop(this.positionParams);
        // Width and height are read only after computeLeft and computeTop, which may shrink them.
        // With ListPopupPositioner, anchor top 900 and height 400 with bounds 0..1000 give top
        // 600; with bounds 0..300 they give top 0 and height 300.
        int measuredWidth = this.positionParams.width;
        int measuredHeight = this.positionParams.height;
        this.anchorBounds.set(popupLeft, popupTop, measuredWidth + popupLeft, measuredHeight + popupTop);
        if (this.owner.clipEnabled) {
            AnimatedListPopup.computeBounds(this.owner, this.positionParams, popupLeft, popupTop, measuredWidth);
        }
        if (!relative) {
            // Pivots on the side nearer the anchor. popupLeft 100 and width 200 put the centre at
            // 200, so an anchor centred at 150 gives pivot X 0. Pivot Y is the top edge only when
            // the popup's top lies below the anchor's top.
            this.popupView.setPivotX(popupLeft + measuredWidth / 2 > rect.centerX() ? 0.0f : measuredWidth);
            this.popupView.setPivotY(this.anchorBounds.top > rect.top ? 0.0f : measuredHeight);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
            if (this.owner.clipEnabled) {
                // Margins are set only when clipping is on, converting the popup position to be
                // relative to rootBounds; otherwise the view keeps the container's default
                // top-left placement.
                lp.leftMargin = popupLeft - rootBounds.left;
                lp.topMargin = popupTop - rootBounds.top;
            }
            this.popupView.setLayoutParams(lp);
            ViewGroup container = this.owner.contentContainer;
            View view = this.popupView;
            // With no content container, the popup is given its layout parameters but never
            // attached.
            if (container == null || view == null) {
                return;
            }
            // Detaches the popup from any earlier parent first, since addView throws
            // IllegalStateException for a view that already has one; index -1 appends it last.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, -1);
            return;
        }
        // From here on, positions are in union-local coordinates. The union of the controller's
        // bounds and the popup rect is the full area the animation covers.
        Rect viewportBounds = this.owner.controller.anchorBounds;
        Rect unionBounds = AnimatedListPopup.unionRect(viewportBounds, this.anchorBounds);
        this.owner.arrowView = new PopupBackgroundLayout(this.owner, this.context);
        this.owner.arrowView.setBackgroundColor(0);
        this.owner.arrowView.setRadius(this.owner.shadowSize);
        // Elevation adds elevationOffset twice on top of the owner's elevation.
        this.owner.arrowView.setElevation(this.owner.elevation + this.owner.elevationOffset + this.owner.elevationOffset);
        // Controller bounds (100,200,300,260) and popup (80,150,330,550) give the union
        // (80,150,330,550), so sx 20, sy 50, ex 220 and ey 110. fromW 250 and fromH 400 equal the
        // union's right and bottom edges in local coordinates.
        int sx = viewportBounds.left - unionBounds.left;
        int sy = viewportBounds.top - unionBounds.top;
        int ex = sx + viewportBounds.width();
        int ey = sy + viewportBounds.height();
        int fromW = unionBounds.width();
        int fromH = unionBounds.height();
        this.owner.arrowView.setContentBounds(sx, sy, ex, ey);
        this.owner.arrowView.applyContentBounds();
        int toW = unionBounds.width();
        int toH = unionBounds.height();
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(toW, toH);
        // The outer layer sits in mainContainer at the union's position relative to rootBounds.
        lp2.leftMargin = unionBounds.left - rootBounds.left;
        lp2.topMargin = unionBounds.top - rootBounds.top;
        this.owner.arrowView.setLayoutParams(lp2);
        mainContainer.addView(this.owner.arrowView);
        // The anchor rect and the final popup rect as union-local edges; these become the inner
        // layer's start and end content bounds.
        int listSx = rect.left - unionBounds.left;
        int listSy = rect.top - unionBounds.top;
        int listEx = rect.right - unionBounds.left;
        int listEy = rect.bottom - unionBounds.top;
        int containerLeft = popupLeft - unionBounds.left;
        int containerTop = popupTop - unionBounds.top;
        int containerRight = popupLeft + measuredWidth - unionBounds.left;
        int containerBottom = popupTop + measuredHeight - unionBounds.top;
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(containerRight - containerLeft, containerBottom - containerTop);
        // popupView gets its final size up front; the animation changes only the visible content
        // bounds around it and its list child's size.
        this.popupView.setLayoutParams(lp3);
        PopupBackgroundLayout shadowContainer = new PopupBackgroundLayout(this.owner, this.context);
        int fromW2 = unionBounds.width();
        int fromH2 = unionBounds.height();
        shadowContainer.setLayoutParams(new FrameLayout.LayoutParams(fromW2, fromH2));
        shadowContainer.setBackgroundColor(0);
        shadowContainer.setContentBounds(listSx, listSy, listEx, listEy);
        shadowContainer.applyContentBounds();
        // The nesting is arrowView, then shadowContainer, then popupView; shadowContainer starts
        // with its content bounds on the anchor rect.
        shadowContainer.addView(this.popupView);
        this.owner.arrowView.addView(shadowContainer);
        this.owner.shadowView = shadowContainer;
        SmoothFrameLayout2 containerRef = this.popupView;
        PopupAnimHolder holder = new PopupAnimHolder();
        holder.listItemWidth = -1;
        holder.startCorner = 0.0f;
        holder.startArrowRotation = 0.0f;
        holder.viewRef = new WeakReference(containerRef);
        this.animHolder = holder;
        // Rows other than the matching list child keep this final width throughout the animation.
        this.animHolder.listItemWidth = measuredWidth;
        // Both flags stay true until PopupTransitionListener sees the animation complete or
        // cancel.
        this.owner.controller.animating = true;
        this.owner.animHolder.animating = true;
        // The animation waits for the next pre-draw, when the newly added views have been measured
        // and laid out.
        ViewTreeObserver observer = this.popupView.getViewTreeObserver();
        PopupPreDrawListener preDrawListener = new PopupPreDrawListener(
                this, rect, anchor,
                sx, sy, ex, fromW, ey, fromH,
                listSx, containerLeft,
                listSy, containerTop,
                listEx, containerRight,
                listEy, containerBottom);
        observer.addOnPreDrawListener(preDrawListener);
    }

    /**
     * Recomputes placement without animation; owner.clipRect is refreshed from computeAnchorRect
     * before measuring.
     */
    public final void updatePosition() {
        PositionParams params = this.positionParams;
        this.owner.clipRect = this.owner.computeAnchorRect();
        ListAdapter adapter = this.adapter;
        ListView listView = this.listView;
        int arrowSize = params.maxWidth;
        params.measuredSize = AnimatedListPopup.measureItems(adapter, listView, this.context, arrowSize, this.selectedPosition);
        positionCalculator.prepare(this.positionParams);
        int x = positionCalculator.computeLeft(this.positionParams);
        int y = positionCalculator.computeTop(this.positionParams);
        int width = this.positionParams.width;
        int height = this.positionParams.height;
        this.anchorBounds.set(x, y, x + width, y + height);
        // With clipping on, the owner is sized and moved to its clipRect after computeBounds, not
        // to the calculated popup rect.
        if (this.owner.clipEnabled) {
            AnimatedListPopup.computeBounds(this.owner, this.positionParams, x, y, width);
            int clippedWidth = this.owner.clipRect.width();
            int clippedHeight = this.owner.clipRect.height();
            this.owner.setWidth(clippedWidth);
            this.owner.setHeight(clippedHeight);
            this.owner.update(this.owner.clipRect.left, this.owner.clipRect.top,
                    clippedWidth, clippedHeight);
            return;
        }
        // Without clipping, the calculated popup rect is used directly for size and position.
        int normalWidth = this.anchorBounds.width();
        int normalHeight = this.anchorBounds.height();
        this.owner.setWidth(normalWidth);
        this.owner.setHeight(normalHeight);
        this.owner.update(this.anchorBounds.left, this.anchorBounds.top,
                this.anchorBounds.width(), this.anchorBounds.height());
    }
}
