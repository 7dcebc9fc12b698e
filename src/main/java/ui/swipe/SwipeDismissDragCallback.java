/*
 * Drag callback for a SwipeDismissBehavior. It captures a child for one pointer at a time and lets
 * it move only horizontally, within a range set by behavior.d_2 and the layout direction. It fades
 * the child as it moves away from its start. On release it either slides the child one width off
 * to a side or returns it to its start. The chosen left is passed to behavior.a_2.o, and when that
 * returns true a BackgroundTask is posted for the next animation frame.
 */
package ui.swipe;

import app.background.tasks.BackgroundTask;

import app.compat.ViewLayoutCompat;

import android.view.View;
import android.view.ViewParent;

import security.SecurityHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends SecurityHelper {
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        int i = this.activePointerId;
        // A pointer other than the one already holding the drag is refused; -1 means no pointer
        // holds it.
        return (i == -1 || i == pointerId) && this.behavior.r(child);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int i) {
        int i2 = 0;
        int width;
        int i3;
        WeakHashMap weakHashMap = ViewLayoutCompat.viewMap;
        // Layout direction 1 is right to left, which mirrors the allowed range for modes 0 and 1.
        if (child.getLayoutDirection() == 1) {
            i2 = 1;
        }
        int i4 = this.behavior.d_2;
        if (i4 == 0) {
            if (i2 != 0) {
                width = this.startLeft - child.getWidth();
                i3 = this.startLeft;
            } else {
                width = this.startLeft;
                i3 = child.getWidth() + width;
            }
        } else if (i4 != 1) {
            width = this.startLeft - child.getWidth();
            i3 = this.startLeft + child.getWidth();
        } else if (i2 != 0) {
            width = this.startLeft;
            i3 = child.getWidth() + width;
        } else {
            width = this.startLeft - child.getWidth();
            i3 = this.startLeft;
        }
        // Example: startLeft 0, width 300, mode 0, left to right: a requested -50 becomes 0 and
        // 400 becomes 300; any mode other than 0 or 1 allows -300 to 300.
        return Math.min(Math.max(width, i), i3);
    }

    @Override
    public final int clampViewPositionVertical(View child, int i) {
        // Keeping the current top fixes the child vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        this.behavior.getClass();
    }

    @Override
    public final void onViewCaptured(View child, int activePointerId) {
        this.activePointerId = activePointerId;
        this.startLeft = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // behavior.c is true only while the parent is asked to stop intercepting touches.
            swipeDismissBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        float width = child.getWidth() * this.behavior.e;
        float width2 = child.getWidth() * this.behavior.f;
        // Example with width 300, e 0.1 and f 0.6: up to 30 px away the alpha is 1, from 180 px it
        // is 0, and at 105 px it is 1 - 75/150 = 0.5.
        float abs = Math.abs(left - this.startLeft);
        if (abs <= width) {
            child.setAlpha(1.0f);
        } else if (abs >= width2) {
            child.setAlpha(0.0f);
        } else {
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View child, float f, float f2) {
        int i;
        boolean z;
        // Releasing frees the drag for any pointer.
        this.activePointerId = -1;
        int width = child.getWidth();
        if (f != 0.0f) {
            WeakHashMap weakHashMap = ViewLayoutCompat.viewMap;
            boolean z2 = child.getLayoutDirection() == 1;
            int i2 = this.behavior.d_2;
            // The fling must point in a direction the swipe mode allows
            boolean canSwipe;
            // Mode 2 accepts a fling either way, while modes other than 0, 1 and 2 never dismiss
            // on a fling even though clamping lets them move both ways.
            if (i2 == 2) {
                canSwipe = true;
            } else if (i2 == 0) {
                canSwipe = z2 ? f < 0.0f : f > 0.0f;
            } else if (i2 == 1) {
                canSwipe = z2 ? f > 0.0f : f < 0.0f;
            } else {
                canSwipe = false;
            }
            if (canSwipe) {
                // The exit side follows a leftward fling or a position left of the start;
                // otherwise the child leaves to the right.
                if ((f < 0.0f) || child.getLeft() < this.startLeft) {
                    i = this.startLeft - width;
                } else {
                    i = this.startLeft + width;
                }
                z = true;
            } else {
                i = this.startLeft;
                z = false;
            }
        } else {
            int left = child.getLeft() - this.startLeft;
            float width2 = child.getWidth();
            this.behavior.getClass();
            // Without a fling the child is dismissed once it has moved at least half its width,
            // e.g. 150 px for width 300; f is 0 here, so only the position picks the side.
            int round = Math.round(width2 * 0.5f);
            if (Math.abs(left) >= round) {
                if ((f < 0.0f) || child.getLeft() < this.startLeft) {
                    i = this.startLeft - width;
                } else {
                    i = this.startLeft + width;
                }
                z = true;
            } else {
                i = this.startLeft;
                z = false;
            }
        }
        // z is true only when the target lies one width away from startLeft.
        if (this.behavior.a_2.o(i, child.getTop())) {
            BackgroundTask backgroundTask = new BackgroundTask(this.behavior, child, z);
            WeakHashMap weakHashMap2 = ViewLayoutCompat.viewMap;
            child.postOnAnimation(backgroundTask);
        }
    }
}
