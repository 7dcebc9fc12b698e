/*
 * Holds the animation target for the popup's opening transition and applies interpolated layout
 * values to the popup view it references weakly. PopupHelper creates it with the popup view and
 * the final width. PopupTransitionListener calls applyLayout on every animation frame, and Folme
 * reaches it through the FolmeObject methods.
 */
package app.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import anim.AnimProperty;
import miuix.animation.Folme;
import miuix.animation.FolmeObject;
import miuix.animation.base.AnimConfig;

public final class PopupAnimHolder implements FolmeObject {
    /**
     * Width given to every list child except the matching one; PopupHelper sets it to the popup's
     * final measured width, so those rows keep their end width while the container grows.
     */
    public int listItemWidth;
    public float startCorner;
    public float startArrowRotation;
    public static final AnimProperty cornerProp = new AnimProperty("corner", 5);
    public static final AnimProperty arrowRotationProp = new AnimProperty("arrowRotation", 4);
    public WeakReference viewRef;
    public WeakReference containerRef;
    public Folme.ObjectFolmeImpl folmeImpl;
    public static final AnimConfig defaultConfig = new AnimConfig();
    public static final AnimConfig easeConfig = new AnimConfig().setEase(-2, 0.95f, 0.2f);

    /**
     * The third argument is a right edge rather than a width, so width - left gives the current
     * width; for example, left 30 and width 250 make the matching child 220 wide.
     */
    public final void applyLayout(int left, int top, int width, int containerHeight, int listPaddingTop, int listPaddingBottom) {
        View popupView = (View) this.viewRef.get();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        ViewGroup listView = (ViewGroup) popupView.findViewById(android.R.id.list);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) listView.getChildAt(i).getLayoutParams();
            if (child.getId() != 2131362791) {
                lp.width = this.listItemWidth;
            } else {
                lp.width = width - left;
                lp.height = containerHeight;
                child.setPadding(child.getPaddingLeft(), listPaddingTop, child.getPaddingRight(),
                        listPaddingBottom);
                child.requestLayout();
            }
        }
    }

    @Override
    public Folme.ObjectFolmeImpl folme() {
        return this.folmeImpl;
    }

    @Override
    public void setFolmeImpl(Folme.ObjectFolmeImpl impl) {
        this.folmeImpl = impl;
    }
}
