// Stand-in for AndroidX ExploreByTouchHelper (obfuscated as a0.b_2).
package a0;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

import O.i;

/**
 * Exposes parts of a host view as virtual accessibility views. Subclasses list the virtual ids
 * ({@link #f}), hit-test them ({@link #e}), fill their nodes ({@link #m}) and perform actions
 * ({@link #j}).
 */
public abstract class b_2 extends N.b_2 {
    /** Id of the host itself. */
    public static final int HOST_ID = -1;
    /** No virtual view. */
    public static final int INVALID_ID = Integer.MIN_VALUE;

    private final View host;
    private AccessibilityNodeProvider provider;

    public b_2(View host) {
        if (host == null) {
            throw new IllegalArgumentException("View may not be null");
        }
        this.host = host;
        if (host.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            host.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /** Adds the ids of the virtual views currently shown. */
    public abstract void f(ArrayList virtualViewIds);

    /** The virtual view at the point, or {@link #INVALID_ID}. */
    public abstract int e(float x, float y);

    /** Performs an action on a virtual view; returns whether it was handled. */
    public abstract boolean j(int virtualViewId, int action);

    /** Fills the event sent for a virtual view. */
    public void k(AccessibilityEvent event) {
    }

    /** Fills the node of the host. */
    public void l(i node) {
    }

    /** Fills the node of a virtual view. */
    public abstract void m(int virtualViewId, i node);

    /** Reports that a virtual view (or the host for {@link #HOST_ID}) changed. */
    public final boolean g(int virtualViewId, int changeTypes) {
        if (virtualViewId == INVALID_ID || !host.isAttachedToWindow()) {
            return false;
        }
        ViewParent parent = host.getParent();
        if (parent == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setContentChangeTypes(changeTypes);
        if (virtualViewId != HOST_ID) {
            event.setSource(host, virtualViewId);
            event.setPackageName(host.getContext().getPackageName());
            k(event);
        } else {
            host.onInitializeAccessibilityEvent(event);
        }
        return parent.requestSendAccessibilityEvent(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View ignored) {
        if (provider == null) {
            provider = new AccessibilityNodeProvider() {
                @Override
                public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                    return createNode(virtualViewId);
                }

                @Override
                public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                    if (virtualViewId == HOST_ID) {
                        return host.performAccessibilityAction(action, arguments);
                    }
                    return j(virtualViewId, action);
                }
            };
        }
        return provider;
    }

    private AccessibilityNodeInfo createNode(int virtualViewId) {
        if (virtualViewId == HOST_ID) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(host);
            host.onInitializeAccessibilityNodeInfo(node);
            ArrayList ids = new ArrayList();
            f(ids);
            for (Object id : ids) {
                node.addChild(host, (Integer) id);
            }
            l(new i(node));
            return node;
        }
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(host, virtualViewId);
        node.setEnabled(true);
        node.setFocusable(true);
        node.setClassName("android.view.View");
        node.setParent(host);
        node.setSource(host, virtualViewId);
        node.setPackageName(host.getContext().getPackageName());
        m(virtualViewId, new i(node));
        Rect bounds = new Rect();
        node.getBoundsInParent(bounds);
        int[] location = new int[2];
        host.getLocationOnScreen(location);
        bounds.offset(location[0] - host.getScrollX(), location[1] - host.getScrollY());
        node.setBoundsInScreen(bounds);
        return node;
    }

    /** Ids of the virtual views currently shown. */
    public final List<Integer> getVisibleVirtualViews() {
        ArrayList ids = new ArrayList();
        f(ids);
        return ids;
    }
}
