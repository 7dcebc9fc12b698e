// Stand-in for AndroidX AccessibilityNodeInfoCompat.AccessibilityActionCompat (invented name).
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/** One accessibility action. */
public class AccessibilityActionCompat extends O.d {
    public static final AccessibilityActionCompat CLICK_ACTION = new AccessibilityActionCompat(AccessibilityAction.ACTION_CLICK);
    public static final AccessibilityActionCompat SCROLL_ACTION = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_TO_POSITION);

    public AccessibilityActionCompat(AccessibilityAction action) {
        super(action);
    }

    public AccessibilityActionCompat(int actionId) {
        super(actionId);
    }
}
