// Stand-in for Material BottomSheetBehavior (obfuscated members as the app's code uses them).
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import coordinator.LayoutBehavior;
import drag.DragHelper;

/**
 * Holds a bottom sheet's state and insets settings. State changes take effect at once (no
 * dragging or settling animation) and are reported to the callbacks.
 */
public class BottomSheetBehavior extends LayoutBehavior {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** Hears state changes. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public void onSlide(View bottomSheet, float slideOffset) {
        }
    }

    public int state = STATE_COLLAPSED;
    /** The drag helper while the sheet is touched; none without touch handling. */
    public DragHelper viewDragHelper;
    public WeakReference<View> viewRef;
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    /** Gesture-inset bottom (mandatory system gestures). */
    public int m;
    /** Whether the bottom padding follows the system-bar inset. */
    public boolean o;
    /** Whether the left padding follows the system-bar inset. */
    public boolean p;
    /** Whether the right padding follows the system-bar inset. */
    public boolean q;
    /** Whether the left margin follows the system-bar inset. */
    public boolean s;
    /** Whether the right margin follows the system-bar inset. */
    public boolean t;
    /** Whether the top margin follows the system-bar inset. */
    public boolean u;
    /** The bottom inset applied last. */
    public int v;
    /** The top inset applied last. */
    public int w;
    /** The peek height in pixels. */
    public int peekHeight;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the state at once and reports it. */
    public void setState(int newState) {
        setStateInternal(newState);
    }

    public int getState() {
        return state;
    }

    /** Records the state and tells the callbacks when it changed. */
    public void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet == null) {
            return;
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, newState);
        }
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Re-applies the peek height after the insets changed. */
    public void I() {
        View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet != null && state == STATE_COLLAPSED) {
            sheet.requestLayout();
        }
    }

    @Override
    public boolean onLayoutChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View child, int layoutDirection) {
        if (viewRef == null || viewRef.get() != child) {
            viewRef = new WeakReference<>(child);
        }
        return false;
    }
}
