// Stand-in for AndroidX AccessibilityNodeInfoCompat (invented name app.accessibility.AccessibilityNodeInfoCompat).
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps a platform node under readable method names; {@link #node} is the node itself. */
public class AccessibilityNodeInfoCompat extends O.i {
    public final AccessibilityNodeInfo node;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo node) {
        super(node);
        this.node = node;
    }

    public void setText(CharSequence text) {
        node.setText(text);
    }

    public void setClickable(boolean clickable) {
        node.setClickable(clickable);
    }

    public void setCheckable(boolean checkable) {
        node.setCheckable(checkable);
    }

    public void setChecked(boolean checked) {
        node.setChecked(checked);
    }

    public void setClassName(CharSequence className) {
        node.setClassName(className);
    }

    public void setStateDescription(CharSequence description) {
        node.setStateDescription(description);
    }

    public void addAction(AccessibilityActionCompat action) {
        node.addAction(action.a);
    }

    public void addActionItem(AccessibilityActionCompat action) {
        node.addAction(action.a);
    }

    /** Adds the platform action with this id (e.g. ACTION_DISMISS). */
    public void addFlags(int action) {
        node.addAction(action);
    }
}
