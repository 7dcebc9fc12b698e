// Stand-in for AndroidX AccessibilityDelegateCompat (obfuscated as N.b_2).
package N;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import O.i;

/**
 * An accessibility delegate whose node callbacks take the {@link i} wrapper. {@link #getBridge()}
 * is the platform delegate that is installed on a view and calls into this one.
 */
public class b_2 {
    private static final View.AccessibilityDelegate DEFAULT = new View.AccessibilityDelegate();

    private final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            b_2.this.onInitializeAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            b_2.this.onInitializeAccessibilityNodeInfo(host, new i(info));
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            b_2.this.onPopulateAccessibilityEvent(host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            return b_2.this.onRequestSendAccessibilityEvent(host, child, event);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return b_2.this.performAccessibilityAction(host, action, args);
        }

        @Override
        public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
            return b_2.this.getAccessibilityNodeProvider(host);
        }
    };

    /** The platform delegate to install on a view. */
    public View.AccessibilityDelegate getBridge() {
        return bridge;
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        DEFAULT.onInitializeAccessibilityEvent(host, event);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        DEFAULT.onPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, i info) {
        DEFAULT.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return DEFAULT.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return DEFAULT.performAccessibilityAction(host, action, args);
    }

    /** A node provider for virtual views; none by default. */
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        return null;
    }
}
