// Stand-in for AndroidX AccessibilityDelegateCompat (invented name app.compat.AccessibilityDelegateCompat).
package app.compat;

import android.view.View;

import app.accessibility.AccessibilityNodeInfoCompat;

/** An accessibility delegate whose node callback takes {@link AccessibilityNodeInfoCompat}. */
public class AccessibilityDelegateCompat extends N.b_2 {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, O.i info) {
        onInitializeAccessibilityNodeInfo(host, info instanceof AccessibilityNodeInfoCompat
                ? (AccessibilityNodeInfoCompat) info : new AccessibilityNodeInfoCompat(info.a));
    }

    /** Fills the node with the view's default information. */
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, (O.i) info);
    }
}
