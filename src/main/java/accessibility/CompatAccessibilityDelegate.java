/*
 * Chooses accessibility behaviour by the kind value fixed at construction, with each override
 * switching on it. In every branch the superclass runs first. In performAccessibilityAction, the
 * custom scrolling runs only when the superclass returns false. Kinds 0 and 1 treat the host as
 * one of two NestedScrollView types and report it under ScrollView's class name with its scroll
 * position and range. They also turn scroll-down and scroll-up requests into page-sized calls on
 * the view. Kinds 2 to 10 only adjust node info, and any other kind takes the default branches.
 */
package accessibility;

import N.b_2;
import O.d;
import O.i;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ScrollView;

import miuix.core.widget.NestedScrollView;

public final class CompatAccessibilityDelegate extends b_2 {

    /**
     * Picks the branch in every switch below; for 0 and 1 the host passed in must be the matching
     * NestedScrollView class, or the cast throws ClassCastException.
     */
    public final int kind;

    public CompatAccessibilityDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.kind) {
            case 0: {
                super.onInitializeAccessibilityEvent(host, event);
                NestedScrollView s = (NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // The event is scrollable only when there is content beyond the viewport; a range
                // of 0 means everything fits.
                event.setScrollable(s.getScrollRange() > 0);
                event.setScrollX(s.getScrollX());
                event.setScrollY(s.getScrollY());
                event.setMaxScrollX(s.getScrollX());
                event.setMaxScrollY(s.getScrollRange());
                return;
            }
            // Same steps as case 0, but against the androidx NestedScrollView class.
            case 1: {
                super.onInitializeAccessibilityEvent(host, event);
                androidx.core.widget.NestedScrollView s = (androidx.core.widget.NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                event.setScrollable(s.getScrollRange() > 0);
                event.setScrollX(s.getScrollX());
                event.setScrollY(s.getScrollY());
                event.setMaxScrollX(s.getScrollX());
                event.setMaxScrollY(s.getScrollRange());
                return;
            }
            default:
                super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, i info) {
        switch (this.kind) {
            case 0: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                NestedScrollView s = (NestedScrollView) host;
                info.l(ScrollView.class.getName());
                // A disabled view keeps only the ScrollView class name and gets none of the scroll
                // entries below.
                if (s.isEnabled()) {
                    int scrollRange = s.getScrollRange();
                    if (scrollRange > 0) {
                        info.o(true);
                        // The two checks pick entries by position: with range 500, scrollY 0 adds
                        // only d.f and d.l, scrollY 500 adds only d.g and d.k, and scrollY 200
                        // adds all four.
                        if (s.getScrollY() > 0) {
                            info.b(d.g);
                            info.b(d.k);
                        }
                        if (s.getScrollY() < scrollRange) {
                            info.b(d.f);
                            info.b(d.l);
                        }
                    }
                }
                return;
            }
            case 1: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                androidx.core.widget.NestedScrollView s = (androidx.core.widget.NestedScrollView) host;
                info.l(ScrollView.class.getName());
                if (s.isEnabled()) {
                    int scrollRange = s.getScrollRange();
                    if (scrollRange > 0) {
                        info.o(true);
                        if (s.getScrollY() > 0) {
                            info.b(d.g);
                            info.b(d.k);
                        }
                        if (s.getScrollY() < scrollRange) {
                            info.b(d.f);
                            info.b(d.l);
                        }
                    }
                }
                return;
            }
            // Kinds 2, 8 and 9 do the same thing: they report the Button class name.
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.l(Button.class.getName());
                return;
            case 3:
                // Every call here follows host.isActivated(). When activated, info.k gets true,
                // info.m gets false and d.e goes to info.h. Otherwise info.k gets false, info.m
                // gets true and d.e goes to info.b.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.j(true);
                info.k(host.isActivated());
                info.m(!host.isActivated());
                if (host.isActivated()) {
                    info.h(d.e);
                } else {
                    info.b(d.e);
                }
                return;
            // Kinds 4 and 6 are identical, as are kinds 5 and 7.
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.a.setCollectionInfo(null);
                return;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.o(false);
                return;
            case 6:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.a.setCollectionInfo(null);
                return;
            case 7:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.o(false);
                return;
            case 8:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.l(Button.class.getName());
                return;
            case 9:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.l(Button.class.getName());
                return;
            case 10:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.j(false);
                return;
            // Any kind not listed, including negative values, ends here.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.m(false);
                info.l(View.class.getName());
                info.h(d.e);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (this.kind) {
            case 0: {
                // The superclass gets the action first; a true result ends the call before any
                // custom scrolling.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                NestedScrollView s = (NestedScrollView) host;
                if (!s.isEnabled()) {
                    return false;
                }
                // Action 4096 and the scroll-down id share this branch, just as 8192 and the
                // scroll-up id share the next one.
                if (action == 4096 || action == android.R.id.accessibilityActionScrollDown) {
                    // One page is the height minus vertical padding: height 1000 with 50 top and
                    // 50 bottom gives 900.
                    int viewportHeight = (s.getHeight() - s.getPaddingBottom()) - s.getPaddingTop();
                    // The target is clamped to the scroll range: scrollY 300, page 900 and range
                    // 1000 give min(1200, 1000) = 1000. t then receives 700 vertically and minus
                    // scrollX horizontally.
                    int target = Math.min(s.getScrollY() + viewportHeight, s.getScrollRange());
                    // Already at the end, so the action reports false and t is not called.
                    if (target == s.getScrollY()) {
                        return false;
                    }
                    s.t(0 - s.getScrollX(), target - s.getScrollY(), true);
                    return true;
                } else if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                    int viewportHeight = (s.getHeight() - s.getPaddingBottom()) - s.getPaddingTop();
                    // Clamped at 0: scrollY 300 with page 900 gives max(-600, 0) = 0, a delta of
                    // -300.
                    int target = Math.max(s.getScrollY() - viewportHeight, 0);
                    if (target == s.getScrollY()) {
                        return false;
                    }
                    s.t(0 - s.getScrollX(), target - s.getScrollY(), true);
                    return true;
                } else {
                    return false;
                }
            }
            case 1: {
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                androidx.core.widget.NestedScrollView s = (androidx.core.widget.NestedScrollView) host;
                if (!s.isEnabled()) {
                    return false;
                }
                // Unlike case 0, the page height comes from the on-screen part of the view. This
                // applies only when it has no transform and getGlobalVisibleRect succeeds. A view
                // 1000 high with 600 visible pages by 600 minus padding.
                int viewportHeight = s.getHeight();
                Rect r = new Rect();
                if (s.getMatrix().isIdentity() && s.getGlobalVisibleRect(r)) {
                    viewportHeight = r.height();
                }
                if (action == 4096 || action == android.R.id.accessibilityActionScrollDown) {
                    int h = (viewportHeight - s.getPaddingBottom()) - s.getPaddingTop();
                    int target = Math.min(s.getScrollY() + h, s.getScrollRange());
                    if (target == s.getScrollY()) {
                        return false;
                    }
                    s.u(0 - s.getScrollX(), target - s.getScrollY(), true);
                    return true;
                } else if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                    int h = (viewportHeight - s.getPaddingBottom()) - s.getPaddingTop();
                    int target = Math.max(s.getScrollY() - h, 0);
                    if (target == s.getScrollY()) {
                        return false;
                    }
                    s.u(0 - s.getScrollX(), target - s.getScrollY(), true);
                    return true;
                } else {
                    return false;
                }
            }
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }
}
