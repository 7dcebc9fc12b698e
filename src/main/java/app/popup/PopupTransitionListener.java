/*
 * Turns the animated fraction into layout changes on every frame and clears the animating flags
 * when the animation ends. Each value is interpolated linearly as from + (to - from) * fraction
 * and truncated to int. The outer and inner layers get new content bounds, and the list container
 * gets a new size and paddings through PopupAnimHolder.applyLayout.
 */
package app.popup;

import java.util.Collection;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

public final class PopupTransitionListener extends TransitionListener {
    public final PopupPreDrawListener preDrawListener;
    public final int fromTop;
    public final int toTop;
    public final int fromBottom;
    public final int toBottom;
    public final int fromHeight;
    public final int toHeight;

    public PopupTransitionListener(PopupPreDrawListener preDrawListener, int fromTop, int toTop,
            int fromBottom, int toBottom, int fromHeight, int toHeight) {
        this.preDrawListener = preDrawListener;
        this.fromTop = fromTop;
        this.toTop = toTop;
        this.fromBottom = fromBottom;
        this.toBottom = toBottom;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    /**
     * Cancel and complete both clear the flags that showPopup set, so the owner ends up idle
     * either way; owner.animHolder may be null.
     */
    @Override
    public void onCancel(Object toTag) {
        super.onCancel(toTag);
        AnimatedListPopup owner = preDrawListener.popup.owner;
        owner.controller.animating = false;
        PopupHelper helper = owner.animHolder;
        if (helper != null) {
            helper.animating = false;
        }
    }

    @Override
    public void onComplete(Object toTag) {
        super.onComplete(toTag);
        AnimatedListPopup owner = preDrawListener.popup.owner;
        owner.controller.animating = false;
        PopupHelper helper = owner.animHolder;
        if (helper != null) {
            helper.animating = false;
        }
    }

    @Override
    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
        super.onUpdate(toTag, updateList);
        // An update without a fraction entry changes nothing.
        UpdateInfo fractionInfo = UpdateInfo.findByName(updateList, "fraction");
        if (fractionInfo != null) {
            float fraction = fractionInfo.getFloatValue();

            PopupPreDrawListener pdl = preDrawListener;
            PopupHelper h = pdl.popup;

            // Outer layer: shrink from the anchor's bounds to the full union area
            int currentLeft = (int) (pdl.startLeft + (0 - pdl.startLeft) * fraction);
            int currentTop = (int) (pdl.startTop + (0 - pdl.startTop) * fraction);
            int currentWidth = (int) (pdl.startWidth + (pdl.endWidth - pdl.startWidth) * fraction);
            int currentHeight = (int) (pdl.startHeight + (pdl.endHeight - pdl.startHeight) * fraction);
            // The arguments are left, top, right and bottom edges. At fraction 0.5, start edges
            // 20, 50, 220, 110 and end edges 0, 0, 250, 400 give 10, 25, 235, 255.
            h.owner.arrowView.setContentBounds(currentLeft, currentTop, currentWidth, currentHeight);
            h.owner.arrowView.applyContentBounds();

            // Inner layer: move from the anchor rect to the popup's final rect
            int currentMarginLeft = (int) (pdl.startMarginLeft + (pdl.endMarginLeft - pdl.startMarginLeft) * fraction);
            int currentMarginTop = (int) (pdl.startMarginTop + (pdl.endMarginTop - pdl.startMarginTop) * fraction);
            int currentMarginRight = (int) (pdl.startPaddingTop + (pdl.endPaddingTop - pdl.startPaddingTop) * fraction);
            int currentMarginBottom = (int) (pdl.startPaddingBottom + (pdl.endPaddingBottom - pdl.startPaddingBottom) * fraction);
            h.owner.shadowView.setContentBounds(currentMarginLeft, currentMarginTop, currentMarginRight, currentMarginBottom);
            h.owner.shadowView.applyContentBounds();

            // Paddings and height move from the anchor's values to the list container's laid-out
            // values captured in onPreDraw.
            int currentListPaddingTop = (int) (fromTop + (toTop - fromTop) * fraction);
            int currentListPaddingBottom = (int) (fromBottom + (toBottom - fromBottom) * fraction);
            int currentContainerHeight = (int) (fromHeight + (toHeight - fromHeight) * fraction);
            // The right edge goes in as applyLayout's width, and applyLayout subtracts the left
            // edge to get the list child's current width.
            h.animHolder.applyLayout(currentMarginLeft, currentMarginTop,
                    currentMarginRight, currentContainerHeight,
                    currentListPaddingTop, currentListPaddingBottom);
        }
    }

}
