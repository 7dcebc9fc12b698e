/*
 * Applies window insets to a sheet view according to the flags on its BottomSheetBehavior. When w0
 * is set, the root window insets replace the dispatched insets. In a0 == 1 mode only the part of
 * the IME that overlaps the sheet is added to the initial bottom padding. In every other mode the
 * system bar, cutout and gesture insets set padding, margins and the behavior's t, s and l fields,
 * and a posted OffsetRunnable carries a changed top inset. The method returns the insets it worked
 * from.
 */
package app.bottomsheet;

import app.compat.InsetsCompat;
import app.compat.InsetsImpl;
import app.compat.ViewInsetsCompat;
import app.widget.OffsetRunnable;
import camera.DensityUtils;
import graphics.InsetsInfo;
import viewutil.DeviceUtils;
import viewutil.InsetsPaddingListener;
import viewutil.ViewPadding;

import android.view.View;
import android.view.ViewGroup;

import miuix.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetsListener
        implements InsetsPaddingListener {
    public final BottomSheetBehavior behavior;
    public final View view;
    /**
     * When true, the bottom gesture inset is copied into l and P is always invoked at the end.
     */
    public final boolean restoreOffset;

    public BottomSheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, View view, boolean bl) {
        this.behavior = bottomSheetBehavior;
        this.view = view;
        this.restoreOffset = bl;
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets, ViewPadding initialPadding) {
        if (this.behavior.w0) {
            InsetsCompat rootWindowInsets = ViewInsetsCompat.getRootWindowInsets(v);
            if (rootWindowInsets != null) {
                insets = rootWindowInsets;
            }
        }
        InsetsImpl insetsImpl = insets.impl;
        if (this.behavior.a0 == 1) {
            int length = 0;
            if (this.behavior.n) {
                // IME insets
                int imeBottom = insetsImpl.getInsets(8).bottom;
                if (imeBottom > 0) {
                    int displayHeight = DensityUtils.getDisplayInfo(this.view.getContext(), null).size.y;
                    // The max keeps padding from going negative. For example, with a display
                    // height of 2400, a view height of 1000 and L of 200, the gap is 2400 - 1200 =
                    // 1200; an IME bottom of 1500 then gives 300 extra padding.
                    length = Math.max(0, imeBottom - (displayHeight - (v.getHeight() + this.behavior.L)));
                }
            }
            v.setPaddingRelative(initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom + length);
        } else {
            // system bars and display cutout
            InsetsInfo barInsets = insetsImpl.getInsets(135);
            // mandatory system gestures
            InsetsInfo gestureInsets = insetsImpl.getInsets(32);
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            // The assignment stores the new top inset in t on every call. The offset is posted
            // only when that value differs from u.
            if ((bottomSheetBehavior.t = barInsets.top) != bottomSheetBehavior.u) {
                if (bottomSheetBehavior.v0 == null) {
                    bottomSheetBehavior.v0 = new OffsetRunnable(this.view);
                }
                // Removing the pending runnable before posting it again means only the latest top
                // inset is applied.
                v.removeCallbacks(bottomSheetBehavior.v0);
                OffsetRunnable offsetRunnable = bottomSheetBehavior.v0;
                offsetRunnable.offset = bottomSheetBehavior.t;
                v.post(offsetRunnable);
            }
            boolean rtl = DeviceUtils.isRtl(v);
            int paddingBottom = v.getPaddingBottom();
            int paddingLeft = v.getPaddingLeft();
            int paddingRight = v.getPaddingRight();
            if (bottomSheetBehavior.n) {
                // Under flag n, the system bottom inset is kept in s and added to the initial
                // bottom padding.
                paddingBottom = (bottomSheetBehavior.s = insets.getBottomInset()) + initialPadding.bottom;
            }
            if (bottomSheetBehavior.o) {
                // Under RTL, the initial right padding becomes the base for the left side, and the
                // initial left padding becomes the base for the right side.
                paddingLeft = (rtl ? initialPadding.right : initialPadding.left) + barInsets.left;
            }
            if (bottomSheetBehavior.p) {
                paddingRight = (rtl ? initialPadding.left : initialPadding.right) + barInsets.right;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            boolean marginsChanged = false;
            if (bottomSheetBehavior.q && layoutParams.leftMargin != barInsets.left) {
                layoutParams.leftMargin = barInsets.left;
                marginsChanged = true;
            }
            if (bottomSheetBehavior.r && layoutParams.rightMargin != barInsets.right) {
                layoutParams.rightMargin = barInsets.right;
                marginsChanged = true;
            }
            // setLayoutParams runs only when a margin actually changed, so an unchanged dispatch
            // asks for no extra layout.
            if (marginsChanged) {
                v.setLayoutParams(layoutParams);
            }
            // Top padding is kept as it is, because the top inset goes through the posted offset
            // instead.
            v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom);
            if (this.restoreOffset) {
                bottomSheetBehavior.l = gestureInsets.bottom;
            }
            if (bottomSheetBehavior.n || this.restoreOffset) {
                // P is invoked only when n or restoreOffset is set, which are the cases in which s
                // or l was just rewritten.
                bottomSheetBehavior.P();
            }
        }
        return insets;
    }
}
