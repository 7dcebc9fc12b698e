/*
 * Positions and animates a list popup around an anchor, with a PopupHelper controller that owns
 * the list view, the adapter and the anchor bounds. showAnchored builds a full-size container,
 * lets the controller lay out the list inside the inset display frame, then sizes the window to
 * that area plus edgePadding and hands off to showPopup for elevation, position mode and location.
 * When animHolder holds a second popup state, animateEnter springs a 0→1 "fraction" between the
 * two geometries, and both hideWithAnimation and performDismiss depend on it. animHolder must stay
 * set until animateEnter has read it.
 */
package app.popup;

import app.actionsheet.ItemClickHandler;
import animprops.AnimProperty;
import app.ui.callbacks.ViewAccessibilityDelegate;
import app.compat.ViewLayoutCompat;
import app.ui.dropdown.DispatchRunnable;
import app.drasatia.DeviceIdManager;
import app.navigator.NavigationTransitionListener;
import positioning.PositionParams;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;
import miuix.view.HapticCompat;

/**
 * Smart-positioning popup for list menus with animations.
 */
public final class AnimatedListPopup extends popupwindow.AnchorPositioner {

    // ===== Constants =====
    public static final int NO_OFFSET = 0;

    // ===== Instance Fields: Core Controller =====
    public final PopupHelper controller;

    // ===== Instance Fields: Configuration =====
    public boolean clipEnabled = true;
    /**
     * Blank margin in pixels added on every side of the window around the popup area.
     * setClippingEnabled switches it between 0 and 35, and updatePadding applies it to anchorView.
     */
    public int edgePadding = 35;
    public ListPopupPositioner helper;

    // ===== Instance Fields: Framework Infrastructure =====
    public PopupBackgroundLayout arrowView;
    public Pdc4Utils stateListener;

    // ===== Instance Fields: View Hierarchy =====
    public FrameLayout contentContainer;
    public PopupBackgroundLayout shadowView;

    // ===== Instance Fields: Runtime State =====
    public Rect clipRect;
    public View pendingAnchor;
    /**
     * Second popup state used as the other end of the transition; animateEnter, hideWithAnimation
     * and performDismiss all read it, and hideWithAnimation clears it.
     */
    public PopupHelper animHolder;
    /**
     * Read once from a dimension resource when the popup is built.
     */
    public final float shadowSize;

    // ==================== Constructor ====================

    public AnimatedListPopup(Context context, View view) {
        super(context, view);
        // Set before the controller is built, so the controller starts from an animated popup.
        animated = true;
        PopupHelper controller = new PopupHelper(this, this.context, new ListPopupPositioner());
        this.controller = controller;
        this.shadowSize = this.context.getResources().getDimension(2131166137);
    }

    // ==================== Public Methods ====================

    public static void hideWithAnimation(AnimatedListPopup self) {
        // Returns the popup from the animHolder state to the controller's own view. It scales that
        // view back to 1, fades the controller's view with the same id to 0, replays the
        // transition, restores accessibility, queues a runnable on pendingAnchor and announces a
        // resource string.
        if (self.animHolder == null) return;

        self.animHolder.popupView.findViewById(2131362346).setVisibility(0);
        final PopupHelper controller = self.controller;
        View popupView = controller.popupView;
        View hideView = popupView.findViewById(2131362346);
        
        Folme.use(popupView).state().to(
                ViewProperty.SCALE_X, 1.0f,
                ViewProperty.SCALE_Y, 1.0f,
                PopupAnimHolder.easeConfig);
        Folme.use(hideView).state().to(ViewProperty.AUTO_ALPHA, 0.0f, PopupAnimHolder.easeConfig);

        // animateEnter reads animHolder on its first lines, so it must run before the field is
        // cleared on the next line.
        self.animateEnter();
        self.animHolder = null;

        if (controller.popupView != null) {
            // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, which puts the popup view back in the
            // accessibility tree.
            controller.popupView.setImportantForAccessibility(1);
        }
        if (self.pendingAnchor != null) {
            self.pendingAnchor.post(new DispatchRunnable(10, self));
        }
        String msg = self.context.getResources().getString(2131886497);
        if (self.controller.popupView != null) {
            self.controller.popupView.announceForAccessibility(msg);
        }
    }

    /**
     * Returns one {width, height} pair per adapter item, in adapter order, and a zero-length array
     * for an empty adapter. Width is measured AT_MOST maxWidth with unbounded height, then raised
     * to minWidth unless minWidth is -1. A null parent is replaced by a FrameLayout on the first
     * item only.
     */
    public static int[][] measureItems(ListAdapter adapter, ViewGroup parent, Context ctx, int maxWidth,
            int minWidth) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, Integer.MIN_VALUE);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        int[][] dims = new int[count][2];
        View convertView = null;
        int itemType = 0;

        for (int i = 0; i < count; i++) {
            if (parent == null) {
                parent = new FrameLayout(ctx);
            }
            // The previous view goes back in as convertView when its view type matches. Its size
            // is read right after measure because the next iteration may rebind the same view.
            int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                convertView = null;
            }
            convertView = adapter.getView(i, convertView, parent);
            convertView.measure(widthSpec, heightSpec);
            int w = convertView.getMeasuredWidth();
            if (minWidth != -1) {
                w = Math.max(w, minWidth);
            }
            dims[i][0] = w;
            dims[i][1] = convertView.getMeasuredHeight();
        }

        return dims;
    }

    /**
     * Fits clipRect to a dropdown of pts.width by pts.height placed at (x, y). If the bottom would
     * pass clip.bottom, the top moves up by the overflow and the bottom is kept. For example,
     * y=100, height=300 and clip.bottom=350 give bottomY=400 and top=50. Otherwise the rect is
     * exactly y to y+height.
     */
    public static void computeBounds(AnimatedListPopup self, PositionParams pts, int x, int y, int dropdownWidth) {
        Rect clip = self.clipRect;
        int anchorWidth = pts.width;
        int bottomY = y + pts.height;
        int visibleBottom = clip.bottom;

        if (bottomY > visibleBottom) {
            clip.top = y + (visibleBottom - bottomY);
        } else {
            clip.top = y;
            clip.bottom = bottomY;
        }

        // Masking with 7 keeps the horizontal gravity after RTL resolution. Centered gravity
        // leaves left and right untouched.
        int horizontalGravity = Gravity.getAbsoluteGravity(pts.gravity, pts.layoutDirection) & 7;
        
        if (horizontalGravity != 1) {  // Not CENTER_HORIZONTAL
            if (horizontalGravity != 5) {  // Not RIGHT
                // LEFT gravity
                clip.left = x;
                // LEFT gravity: the rect starts at x and ends at x + pts.width, but never beyond
                // the current right edge.
                int visibleRight = x + anchorWidth;
                clip.right = Math.min(visibleRight, clip.right);
            } else {  // RIGHT gravity
                // RIGHT gravity: the right edge is x + dropdownWidth, and the left edge is pulled
                // no further out than x - pts.width.
                clip.right = x + dropdownWidth;
                int extendedLeft = x - anchorWidth;
                clip.left = Math.max(extendedLeft, clip.left);
            }
        }
    }

    /**
     * Smallest rect covering both rects, built from the min and max of each side, so empty rects
     * still count. For example, (0,0,10,10) and (5,5,20,8) give (0,0,20,10).
     */
    public static Rect unionRect(Rect a, Rect b) {
        Rect out = new Rect();
        out.left = Math.min(a.left, b.left);
        out.top = Math.min(a.top, b.top);
        out.right = Math.max(a.right, b.right);
        out.bottom = Math.max(a.bottom, b.bottom);
        return out;
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        controller.adapter = adapter;
    }

    @Override
    public final void setAnchorCallback(positioning.PositionCalculator anchorCallback) {
        controller.positionCalculator = anchorCallback;
    }

    @Override
    public final void setPositionMode(int mode) {
        // Wraps the parent of the list's host view in an AnimTargetHolder the first time, and only
        // while the anchor is not fixed. performDismiss uses its presence to choose the animated
        // exit.
        if (!anchorFixed && animTargetHolder == null) {
            View child = popupView.findViewById(2131362754);
            View parent = (View) child.getParent();
            animTargetHolder = new popupwindow.AnimTargetHolder(parent);
        }
        super.setPositionMode(mode);
    }

    @Override
    public final void onViewChanged(View changedView) {
        controller.updatePosition();
    }

    // ==================== Animation ====================

    public final void animateEnter() {
        // Precondition: animHolder is non-null. Offsets are measured from the union of both anchor
        // rects. For example, controller bounds (100,200,300,260) and held bounds (80,240,320,400)
        // give a union of (80,200,320,400), offsets left 20, top 0, right 220, bottom 60, and a
        // size of 240×200.
        PositionParams params = animHolder.positionParams;
        PopupAnimHolder anim = animHolder.animHolder;
        anim.listItemWidth = animHolder.popupView.getWidth();
        Rect inPort = params.bounds;

        Rect anchorBounds = controller.anchorBounds;
        Rect adjustedAnchorBounds = unionRect(anchorBounds, animHolder.anchorBounds);

        int adjustedAnchorWidth = adjustedAnchorBounds.width();
        int adjustedAnchorHeight = adjustedAnchorBounds.height();

        // Calculate offsets relative to adjusted bounds
        int anchorLeftOffset = anchorBounds.left - adjustedAnchorBounds.left;
        int anchorTopOffset = anchorBounds.top - adjustedAnchorBounds.top;
        int anchorRightOffset = anchorLeftOffset + anchorBounds.width();
        int anchorBottomOffset = anchorTopOffset + anchorBounds.height();

        // Get current popup geometry
        int popupLeft = animHolder.popupView.getLeft();
        int popupTop = animHolder.popupView.getTop();
        int popupRight = animHolder.popupView.getRight();
        int popupBottom = animHolder.popupView.getBottom();

        // Calculate end positions relative to adjusted bounds
        int endLeft = inPort.left - adjustedAnchorBounds.left;
        int endTop = inPort.top - adjustedAnchorBounds.top;
        int endRight = inPort.right - adjustedAnchorBounds.left;
        int endBottom = inPort.bottom - adjustedAnchorBounds.top;

        ViewGroup listContainer = (ViewGroup) animHolder.listContainer;
        int containerHeight = animHolder.containerHeight;
        int popupHeight = animHolder.popupHeight;
        int containerPaddingTop = animHolder.containerPaddingTop;
        int listPaddingTop = animHolder.listPaddingTop;
        int containerPaddingBottom = animHolder.containerPaddingBottom;
        int listPaddingBottom = animHolder.listPaddingBottom;

        // Prepare for animation
        animHolder.listView.setScrollBarStyle(0);
        animHolder.animating = true;
        
        if (anim.folmeImpl == null) return;

        AnimConfig config = new AnimConfig();
        config.addListeners(new EnterAnimListener(this, anim, 
            anchorLeftOffset, anchorTopOffset, 
            adjustedAnchorWidth, anchorRightOffset, 
            adjustedAnchorHeight, anchorBottomOffset, 
            popupLeft, endLeft, popupTop, endTop, 
            popupRight, endRight, popupBottom, endBottom, 
            containerPaddingTop, listPaddingTop, 
            containerPaddingBottom, listPaddingBottom, 
            containerHeight, popupHeight, animHolder.popupView
        ));
        // The main fraction uses a spring with damping 0.95 and response 0.2. The arrow rotation
        // gets its own slightly slower spring with response 0.3.
        config.setEase(FolmeEase.spring(0.95f, 0.2f));
        
        AnimProperty rotationProp = PopupAnimHolder.arrowRotationProp;
        config.setSpecial(rotationProp, FolmeEase.spring(0.95f, 0.3f));

        // The fraction is reset to 0 so that each call replays the full transition instead of
        // resuming it.
        anim.folmeImpl.resetTo("fraction", 0.0f);
        AnimState targetState = new AnimState()
                .add("fraction", 1.0f)
                .add(rotationProp, 0.0);
        anim.folmeImpl.to(targetState, config);
    }

    // ==================== Rectangle Calculations ====================

    public final Rect computeAnchorRect() {
        // Shrinks the display frame by the insets on a clone, so positionParams itself is not
        // changed. For example, a frame of (0,0,1080,2400) with top inset 100 and bottom inset 150
        // gives (0,100,1080,2250).
        Rect outRect = new Rect();
        PositionParams params = positionParams.clone();
        Rect src = params.displayFrame;
        outRect.set(src.left + params.insets.left, src.top + params.insets.top,
                src.right - params.insets.right, src.bottom - params.insets.bottom);
        return outRect;
    }

    // ==================== Dropdown Display ====================

    public final void showAnchored(View anchor) {
        // Binding and applying params come first because computeAnchorRect and the controller both
        // read positionParams.
        bindAnchor(anchor);
        PositionParams params = positionParams;
        applyParams(params);

        clipRect = computeAnchorRect();

        // The container is built once and reused on later shows. -1 is MATCH_PARENT, and it must
        // be attached before getParent() can return its parent.
        if (contentContainer == null) {
            contentContainer = new FrameLayout(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            contentContainer.setLayoutParams(lp);
            attachContent(contentContainer);
            
            // Forces LTR (0) and turns off clipping on the container and its parent, so scaled or
            // shifted children can draw outside their bounds.
            contentContainer.setLayoutDirection(0);
            contentContainer.setClipChildren(false);
            contentContainer.setClipToPadding(false);
            
            ((ViewGroup) contentContainer.getParent()).setClipChildren(false);
            ((ViewGroup) contentContainer.getParent()).setClipToPadding(false);
        }

        PopupHelper controller = this.controller;
        controller.positionParams = params;
        controller.ensureView();
        
        if (controller.owner.controller != null && controller.listView != null) {
            ViewLayoutCompat.setAccessibilityDelegate(controller.listView, 
                new ViewAccessibilityDelegate(16, controller));
        }
        
        // The controller lays the list out inside clipRect before the window size is worked out
        // below, because anchorBounds is read after this call.
        controller.showPopup(anchor, contentContainer, clipRect, false);
        controller.itemClickListener = new ItemClickHandler(3, this);

        int width;
        int height;
        int x;
        int y;
        boolean clipEnabled = this.clipEnabled;
        Rect anchorBounds = controller.anchorBounds;

        // clipEnabled picks which rect the window covers: the whole inset display area, or only
        // the controller's anchor bounds. In both cases edgePadding is added on every side. For
        // example, a width of 1000 with padding 35 gives a window 1070 wide at left - 35.
        if (clipEnabled) {
            width = clipRect.width();
            height = clipRect.height();
            setWidth(edgePadding * 2 + width);
            setHeight(edgePadding * 2 + height);
            x = clipRect.left - edgePadding;
            y = clipRect.top - edgePadding;
        } else {
            width = anchorBounds.width();
            height = anchorBounds.height();
            setWidth(edgePadding * 2 + width);
            setHeight(edgePadding * 2 + height);
            x = anchorBounds.left - edgePadding;
            y = anchorBounds.top - edgePadding;
        }

        showPopup(anchor, x, y, anchorBounds);
    }

    /**
     * The popup view always gets shadow plus base elevation, but the window only gets it when
     * elevation is enabled. A null anchorBounds falls back to the window's own rect at (x, y).
     */
    public final void showPopup(View anchor, int x, int y, Rect anchorBounds) {
        boolean elevationEnabled = isElevationEnabled();
        int shadowElev = shadowElevation;
        int baseElev = baseElevation;

        if (elevationEnabled) {
            setElevation(shadowElev + baseElev);
        }

        int alignedElevation = shadowElev + baseElev;
        applyElevation(controller.popupView, alignedElevation);

        Rect anchorScreenBounds = new Rect();
        anchor.getGlobalVisibleRect(anchorScreenBounds);

        int width = getWidth();
        int height = getHeight();

        if (anchorBounds == null) {
            anchorBounds = new Rect();
            anchorBounds.set(x, y, x + width, y + height);
        }

        int computedMode = popupwindow.AnchorPositioner.computePosition(anchorScreenBounds, anchorBounds, 0, anchor.getLayoutDirection());
        setPositionMode(computedMode);

        View windowView = anchorView;

        // Haptic feedback plays only on the first show, not when a showing popup is moved again.
        if (!isShowing()) {
            HapticCompat.d(windowView, miuix.view.g_2.A,
                    miuix.view.g_2.n);
        }

        updateLocation(anchor, x, y);
        windowView.setElevation(0f);

        // The root view is registered only when the animated exit path cannot be used.
        if (anchorFixed || animTargetHolder == null) {
            registerRoot(windowView.getRootView());
        }

        popuptracking.PopupTracker.track(context, this);
    }

    // ==================== Lifecycle ====================

    @Override
    public final void performDismiss() {
        // The animated exit runs only when both animHolder and animTargetHolder exist; otherwise
        // the base dismissal runs directly. On this path the super call is skipped.
        if (animHolder != null && animTargetHolder != null) {
            dismissing = true;

            PopupHelper back = this.controller;
            Rect unionRect = unionRect(back.anchorBounds, animHolder.anchorBounds);

            // The container is moved by the arrow view's offset while the popup and arrow margins
            // move back by the same amount. This keeps both in place on screen while the container
            // shrinks to the union size.
            int translateX = arrowView.getLeft();
            int translateY = arrowView.getTop();
            anchorView.setLayoutDirection(0);

            FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            containerLp.width = unionRect.width();
            containerLp.height = unionRect.height();
            containerLp.leftMargin += translateX;
            containerLp.topMargin += translateY;

            FrameLayout.LayoutParams popupLp = (FrameLayout.LayoutParams) back.popupView.getLayoutParams();
            popupLp.leftMargin -= translateX;
            popupLp.topMargin -= translateY;

            FrameLayout.LayoutParams arrowLp = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
            arrowLp.leftMargin -= translateX;
            arrowLp.topMargin -= translateY;

            contentContainer.requestLayout();

            popupwindow.AnimTargetHolder targetHolder = animTargetHolder;
            View container = contentContainer;
            View rootView = container.getRootView();
            if (rootView != null) {
                // Fades the target holder to 0 with a 150 ms sine-out ease, with a listener bound
                // to the root view.
                AnimState endState = new AnimState();
                AnimConfig[] configs = { new AnimConfig() };
                endState.add(popupwindow.AnimTargetHolder.FADE_PROPERTY, 0.0);
                configs[0].setEase(FolmeEase.sinOut(150L));
                configs[0].addListeners(new popupwindow.AnimTargetListener(targetHolder, rootView, 1));
                Folme.use(targetHolder).to(endState, configs);
            }

            animateEnter();

            int durationMs = 150;

            AnimConfig fadeConfig = new AnimConfig()
                    .setEase(FolmeEase.linear((long) durationMs))
                    .addListeners(new NavigationTransitionListener(9, this));

            int gravity = animTargetHolder.gravity;
            int layoutDir = contentContainer.getLayoutDirection();
            gravity = Gravity.getAbsoluteGravity(gravity, layoutDir);
            int gravityMask = gravity & 7;
            int gravityMask2 = gravity & 0x70;

            // The scale pivot follows the resolved gravity: 3 (LEFT) pins x at 0 and any other
            // value uses the right edge. 48 (TOP) pins y at 0 and any other value uses the bottom
            // edge.
            if (gravityMask != 3) {
                View popupView = contentContainer;
                int width;
                width = unionRect.width();
                popupView.setPivotX((float) width);
            } else {
                contentContainer.setPivotX((float) 0);
            }

            if (gravityMask2 != 48) {
                View popupView2 = contentContainer;
                int height;
                height = unionRect.height();
                popupView2.setPivotY((float) height);
            } else {
                contentContainer.setPivotY((float) 0);
            }

            // Alpha fades to 0 over 150 ms linearly, and the dismiss listener is attached to this
            // fade. Scale goes to 0.5 with the default config.
            Folme.use(contentContainer).to(ViewProperty.ALPHA, 0.0f, fadeConfig);
            Folme.use(contentContainer).to(ViewProperty.SCALE_X, 0.5f,
                    ViewProperty.SCALE_Y, 0.5f);
            return;
        }
        super.performDismiss();
    }

    // ==================== Configuration Methods ====================

    @Override
    public final void setClippingEnabled(boolean allowClipping) {
        // edgePadding changes only when anchorView exists: it is 0 when clipping is allowed and 35
        // otherwise. The base setting is always forwarded.
        if (anchorView != null) {
            if (allowClipping) {
                edgePadding = 0;
            } else {
                edgePadding = 35;
            }
            anchorView.setPadding(edgePadding, edgePadding, edgePadding, edgePadding);
        }
        super.setClippingEnabled(allowClipping);
    }

    @Override
    public final void update() {
        controller.updatePosition();
    }

    @Override
    public final void updatePadding() {
        // Padding is applied here before the base update, so that update sees the current
        // edgePadding.
        anchorView.setPadding(edgePadding, edgePadding, edgePadding, edgePadding);
        super.updatePadding();
    }
}
