// Stand-in for Material SideSheetBehavior (obfuscated members as the app's code uses them).
package com.google.android.material.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.autofill2.FillResponseBuilder;
import coordinator.LayoutBehavior;
import drag.DragHelper;

/**
 * Holds a side sheet's state and sizes; settling moves the sheet to its target at once and
 * reports the new state to the callbacks.
 */
public class SideSheetBehavior extends LayoutBehavior {
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Hears state changes. */
    public interface SheetCallback {
        void onStateChanged(View sheet, int newState);
    }

    /** The current state. */
    public int h = STATE_HIDDEN;
    /** The drag helper while the sheet is touched; none without touch handling. */
    public DragHelper i;
    /** Child (sheet) width. */
    public int l;
    /** Parent width. */
    public int m;
    /** Parent inner edge. */
    public int n;
    /** Inner margin. */
    public int o;
    /** The sheet view. */
    public WeakReference<View> p;
    /** Offsets for the sheet's edge (0 = left sheet, 1 = right sheet). */
    public FillResponseBuilder sheetDelegate = new FillResponseBuilder(this, 1);
    public final ArrayList<SheetCallback> callbacks = new ArrayList<>();

    public SideSheetBehavior() {
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Records the state and tells the callbacks when it changed. */
    public void r(int newState) {
        if (h == newState) {
            return;
        }
        h = newState;
        View sheet = p != null ? p.get() : null;
        if (sheet == null) {
            return;
        }
        sheet.setVisibility(newState == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        for (SheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, newState);
        }
    }

    /** Moves the sheet to the target state's offset (at once) and records the state. */
    public void t(View child, int targetState, boolean animate) {
        int offset = targetState == STATE_EXPANDED ? sheetDelegate.getExpandedOffset()
                : sheetDelegate.getHiddenOffset();
        child.offsetLeftAndRight(offset - child.getLeft());
        r(targetState);
    }

    public void setState(int state) {
        View sheet = p != null ? p.get() : null;
        if (sheet != null) {
            t(sheet, state, false);
        } else {
            h = state;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        if (p == null || p.get() != child) {
            p = new WeakReference<>(child);
        }
        m = parent.getWidth();
        l = child.getWidth();
        n = parent.getWidth();
        return false;
    }
}
