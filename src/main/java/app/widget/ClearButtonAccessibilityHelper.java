/*
 * Exposes the clear icon at the end of a ClearableEditText as one accessibility virtual view with
 * id 0. The id is reported only while the field's q flag is set, and touch points inside the icon
 * zone map to it. The node for it is described as a clickable button whose bounds cover the same
 * zone, and a click action on it empties the text. Layout direction decides which edge the zone
 * sits on, and its size comes from the icon's intrinsic width plus twice the side padding.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import java.util.ArrayList;

import miuix.androidbasewidget.widget.ClearableEditText;
import miuix.view.HapticCompat;

public final class ClearButtonAccessibilityHelper extends a0.b_2 {
    public final ClearableEditText editText;
    public final ClearableEditText hostView;
    /**
     * Scratch rect that every m call reuses; its contents are overwritten each time, so nothing
     * may hold on to it between calls.
     */
    public final Rect visibleRect = new Rect();

    public ClearButtonAccessibilityHelper(ClearableEditText editText, ClearableEditText hostView) {
        super(hostView);
        this.editText = editText;
        this.hostView = hostView;
    }

    @Override
    public final void f(ArrayList virtualViewIds) {
        // Id 0 is the only virtual view and is listed only while q is set. MultiTextWatcher type 0
        // sets q to whether the text is non-empty.
        if (this.editText.q) {
            virtualViewIds.add(0);
        }
    }

    @Override
    public final int e(float x, float y) {
        int iconWidth;
        ClearableEditText clearableEditText = this.editText;
        if (clearableEditText.q) {
            Drawable drawable = clearableEditText.n;
            if (drawable == null) {
                iconWidth = 0;
            } else {
                iconWidth = drawable.getIntrinsicWidth();
            }
            boolean isRtl = true;
            // Layout direction 1 is right-to-left, which moves the icon zone to the left edge.
            if (clearableEditText.getLayoutDirection() != 1) {
                isRtl = false;
            }
            // The clear icon sits at the end of the field
            if (isRtl) {
                if (x < (clearableEditText.getPaddingLeft() * 2) + iconWidth) {
                    return 0;
                }
            } else if (x > (clearableEditText.getWidth() - (clearableEditText.getPaddingRight() * 2)) - iconWidth) {
                return 0;
            }
        }
        // Integer.MIN_VALUE means no virtual view at this point; j rejects the same value.
        return Integer.MIN_VALUE;
    }

    @Override
    public final boolean j(int virtualViewId, int action) {
        if (virtualViewId == Integer.MIN_VALUE) {
            return false;
        }
        // 16 is the accessibility click action; any other action is refused.
        if (action != 16) {
            return false;
        }
        int[] stateSet = ClearableEditText.t;
        ClearableEditText clearableEditText = this.editText;
        clearableEditText.setText("");
        int hapticEffect = miuix.view.g_2.A;
        HapticCompat.d(clearableEditText, hapticEffect, miuix.view.g_2.g);
        View view = this.hostView;
        if (view != null) {
            Context context = view.getContext();
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
            // An accessibility-focus event (32768) is sent for the host only while touch
            // exploration is on.
            if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                view.sendAccessibilityEvent(32768);
            }
        }
        return true;
    }

    @Override
    public final void k(AccessibilityEvent accessibilityEvent) {
        // Uses the same string resource that m passes for the virtual node.
        accessibilityEvent.setContentDescription(this.editText.getResources().getString(2131886270));
    }

    @Override
    public final void l(O.i accessibilityNodeInfoCompat) {
        if (this.editText.q) {
            accessibilityNodeInfoCompat.l(ClearableEditText.class.getName());
        }
    }

    @Override
    public final void m(int virtualViewId, O.i accessibilityNodeInfoCompat) {
        int iconWidth;
        accessibilityNodeInfoCompat.a.setVisibleToUser(true);
        ClearableEditText clearableEditText = this.editText;
        accessibilityNodeInfoCompat.n(clearableEditText.getResources().getString(2131886270));
        accessibilityNodeInfoCompat.a(16);
        accessibilityNodeInfoCompat.l(Button.class.getName());
        View view = this.hostView;
        Rect rect = this.visibleRect;
        // Starts from the host's visible part, so a clipped field narrows the node bounds from the
        // clipped rect rather than from the full width.
        view.getLocalVisibleRect(rect);
        Drawable drawable = clearableEditText.n;
        int isRtl = 0;
        if (drawable == null) {
            iconWidth = 0;
        } else {
            iconWidth = drawable.getIntrinsicWidth();
        }
        if (clearableEditText.getLayoutDirection() == 1) {
            isRtl = 1;
        }
        if (isRtl != 0) {
            // Right-to-left example: width 600, left padding 20 and icon 48 shrink right by 600 -
            // 48 - 40 = 512, so 0..600 becomes 0..88, the same zone e hit-tests.
            rect.right -= (clearableEditText.getWidth() - iconWidth) - (clearableEditText.getPaddingLeft() * 2);
        } else {
            // Left-to-right, left moves in by width minus twice the right padding minus the icon
            // width, so 0..600 becomes 512..600 with the numbers used in e.
            rect.left = ((clearableEditText.getWidth() - (clearableEditText.getPaddingRight() * 2)) - iconWidth) + rect.left;
        }
        accessibilityNodeInfoCompat.i(rect);
        accessibilityNodeInfoCompat.m(true);
    }
}
