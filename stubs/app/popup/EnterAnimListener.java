// Stand-in for a UI library popup transition listener (invented name EnterAnimListener; members as the app's code calls them).
package app.popup;

import android.view.View;

import java.util.Collection;

import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

/**
 * Moves the popup layers between two captured geometries as the "fraction" value runs from 0 to
 * 1: the outer layer from the full union to the anchor rect, the popup from its current rect to
 * the end rect, and the list height and paddings from the container's to the popup's.
 */
public final class EnterAnimListener extends TransitionListener {
    public final AnimatedListPopup popup;
    public final PopupAnimHolder anim;
    public final int anchorLeft;
    public final int anchorTop;
    public final int unionWidth;
    public final int anchorRight;
    public final int unionHeight;
    public final int anchorBottom;
    public final int popupLeft;
    public final int endLeft;
    public final int popupTop;
    public final int endTop;
    public final int popupRight;
    public final int endRight;
    public final int popupBottom;
    public final int endBottom;
    public final int containerPaddingTop;
    public final int listPaddingTop;
    public final int containerPaddingBottom;
    public final int listPaddingBottom;
    public final int containerHeight;
    public final int popupHeight;
    public final View popupView;

    public EnterAnimListener(AnimatedListPopup popup, PopupAnimHolder anim,
            int anchorLeft, int anchorTop, int unionWidth, int anchorRight, int unionHeight, int anchorBottom,
            int popupLeft, int endLeft, int popupTop, int endTop, int popupRight, int endRight,
            int popupBottom, int endBottom, int containerPaddingTop, int listPaddingTop,
            int containerPaddingBottom, int listPaddingBottom, int containerHeight, int popupHeight,
            View popupView) {
        this.popup = popup;
        this.anim = anim;
        this.anchorLeft = anchorLeft;
        this.anchorTop = anchorTop;
        this.unionWidth = unionWidth;
        this.anchorRight = anchorRight;
        this.unionHeight = unionHeight;
        this.anchorBottom = anchorBottom;
        this.popupLeft = popupLeft;
        this.endLeft = endLeft;
        this.popupTop = popupTop;
        this.endTop = endTop;
        this.popupRight = popupRight;
        this.endRight = endRight;
        this.popupBottom = popupBottom;
        this.endBottom = endBottom;
        this.containerPaddingTop = containerPaddingTop;
        this.listPaddingTop = listPaddingTop;
        this.containerPaddingBottom = containerPaddingBottom;
        this.listPaddingBottom = listPaddingBottom;
        this.containerHeight = containerHeight;
        this.popupHeight = popupHeight;
        this.popupView = popupView;
    }

    private static int lerp(int from, int to, float fraction) {
        return (int) (from + (to - from) * fraction);
    }

    @Override
    public void onUpdate(Object toTag, Collection<UpdateInfo> updateList) {
        UpdateInfo info = UpdateInfo.findByName(updateList, "fraction");
        if (info == null) {
            return;
        }
        float f = info.getFloatValue();
        if (popup.arrowView != null) {
            popup.arrowView.setContentBounds(lerp(0, anchorLeft, f), lerp(0, anchorTop, f),
                    lerp(unionWidth, anchorRight, f), lerp(unionHeight, anchorBottom, f));
            popup.arrowView.applyContentBounds();
        }
        int left = lerp(popupLeft, endLeft, f);
        int top = lerp(popupTop, endTop, f);
        int right = lerp(popupRight, endRight, f);
        int bottom = lerp(popupBottom, endBottom, f);
        if (popup.shadowView != null) {
            popup.shadowView.setContentBounds(left, top, right, bottom);
            popup.shadowView.applyContentBounds();
        }
        if (anim.viewRef != null && anim.viewRef.get() != null) {
            anim.applyLayout(left, top, right, lerp(containerHeight, popupHeight, f),
                    lerp(containerPaddingTop, listPaddingTop, f), lerp(containerPaddingBottom, listPaddingBottom, f));
        }
        if (popupView != null) {
            popupView.requestLayout();
        }
    }
}
