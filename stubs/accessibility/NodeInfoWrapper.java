// Stand-in for AndroidX AccessibilityNodeInfoCompat (invented name accessibility.NodeInfoWrapper).
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps a platform node; {@link #info} is the node itself. */
public class NodeInfoWrapper extends O.i {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        super(info);
        this.info = info;
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }
}
