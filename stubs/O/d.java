// Stand-in for AndroidX AccessibilityNodeInfoCompat.AccessibilityActionCompat (obfuscated as O.d).
package O;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/** One accessibility action, wrapping the platform action. */
public class d {
    public static final d e = new d(AccessibilityAction.ACTION_CLICK);
    public static final d f = new d(AccessibilityAction.ACTION_SCROLL_FORWARD);
    public static final d g = new d(AccessibilityAction.ACTION_SCROLL_BACKWARD);
    public static final d k = new d(AccessibilityAction.ACTION_SCROLL_UP);
    public static final d l = new d(AccessibilityAction.ACTION_SCROLL_DOWN);

    /** The platform action. */
    public final AccessibilityAction a;

    public d(AccessibilityAction action) {
        this.a = action;
    }

    /** The action with this id and no label. */
    public d(int actionId) {
        this(new AccessibilityAction(actionId, null));
    }

    public int getId() {
        return a.getId();
    }
}
