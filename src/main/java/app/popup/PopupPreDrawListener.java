/*
 * Waits for the first pre-draw after the popup is attached, reads the laid-out sizes and paddings
 * it needs as end values, and starts the Folme animation. PopupTransitionListener turns that
 * animation into per-frame geometry. The constructor takes the start and end content bounds of the
 * outer and inner layers as computed by PopupHelper.showPopup. The listener removes itself once
 * the list container is found, so the animation starts only once.
 */
package app.popup;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;

public final class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PopupHelper popup;
    public final Rect anchorRect;
    public final View anchorView;
    /**
     * startLeft, startTop, startWidth and startHeight hold the outer layer's starting left, top,
     * right and bottom edges; endWidth and endHeight hold its final right and bottom edges.
     */
    public final int startLeft;
    public final int startTop;
    public final int startWidth;
    public final int endWidth;
    public final int startHeight;
    public final int endHeight;
    /**
     * The margin and padding pairs hold the inner layer's start and end left, top, right and
     * bottom edges: the anchor rect and the final popup rect in union-local coordinates.
     */
    public final int startMarginLeft;
    public final int endMarginLeft;
    public final int startMarginTop;
    public final int endMarginTop;
    public final int startPaddingTop;
    public final int endPaddingTop;
    public final int startPaddingBottom;
    public final int endPaddingBottom;

    public PopupPreDrawListener(PopupHelper popup, Rect anchorRect, View anchorView, int startLeft,
            int startTop, int startWidth, int endWidth, int startHeight, int endHeight,
            int startMarginLeft, int endMarginLeft, int startMarginTop, int endMarginTop,
            int startPaddingTop, int endPaddingTop, int startPaddingBottom,
            int endPaddingBottom) {
        this.popup = popup;
        this.anchorRect = anchorRect;
        this.anchorView = anchorView;
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.startMarginLeft = startMarginLeft;
        this.endMarginLeft = endMarginLeft;
        this.startMarginTop = startMarginTop;
        this.endMarginTop = endMarginTop;
        this.startPaddingTop = startPaddingTop;
        this.endPaddingTop = endPaddingTop;
        this.startPaddingBottom = startPaddingBottom;
        this.endPaddingBottom = endPaddingBottom;
    }

    @Override
    public boolean onPreDraw() {
        PopupHelper popup = this.popup;
        View listContainer = popup.popupView.findViewById(2131362791);
        // Stays registered and returns false until the list container exists, so this lookup
        // repeats on each pre-draw.
        if (listContainer == null) return false;
        // Removing itself first keeps later frames from restarting the animation; returning false
        // at the end also skips drawing this frame.
        popup.popupView.getViewTreeObserver().removeOnPreDrawListener(this);
        listContainer.sendAccessibilityEvent(8);
        // Start values come from the anchor: its rect height and the anchor view's paddings. End
        // values come from the list container as it is laid out now.
        popup.popupHeight = anchorRect.height();
        popup.listPaddingTop = anchorView.getPaddingTop();
        popup.listPaddingBottom = anchorView.getPaddingBottom();
        View listTarget = listContainer;
        popup.containerHeight = listTarget.getHeight();
        popup.containerPaddingTop = listTarget.getPaddingTop();
        popup.containerPaddingBottom = listTarget.getPaddingBottom();
        int fromTop = popup.listPaddingTop;
        int toTop = popup.containerPaddingTop;
        int fromBottom = popup.listPaddingBottom;
        int toBottom = popup.containerPaddingBottom;
        int fromHeight = popup.popupHeight;
        int toHeight = popup.containerHeight;
        popup.listContainer = listContainer;
        AnimConfig config = new AnimConfig()
                .addListeners(new PopupTransitionListener(this, fromTop, toTop, fromBottom, toBottom, fromHeight, toHeight));
        AnimConfig specialConfig = config.setSpecial(PopupAnimHolder.arrowRotationProp, FolmeEase.spring(0.95f, 0.2f));
        // Corner radius and arrow rotation get their own spring eases; fraction uses the config's
        // default.
        specialConfig.setSpecial(PopupAnimHolder.cornerProp, FolmeEase.spring(0.97f, 0.2f));
        Folme.use(popup.animHolder);
        float fromCorner = popup.animHolder.startCorner;
        float toCorner = popup.owner.shadowSize;
        // Corner radius is set to the holder's start value so the first drawn frame matches where
        // the corner animation begins.
        popup.popupView.setCornerRadius(fromCorner);
        // Arrow rotation targets 90 degrees for layout direction 1 (right-to-left) and -90
        // otherwise.
        float fromAngle = popup.popupView.getLayoutDirection() == 1 ? 90.0f : -90.0f;
        AnimState endState = new AnimState()
                .add("fraction", 1.0f)
                .add(PopupAnimHolder.cornerProp, toCorner)
                .add(PopupAnimHolder.arrowRotationProp, fromAngle);
        // Resetting fraction to 0 makes each run interpolate from the start geometry, whatever
        // value an earlier run left behind.
        popup.animHolder.folme().resetTo("fraction", 0.0f);
        popup.animHolder.folme().to(endState, config);
        return false;
    }
}
