// Stand-in for AndroidX AccessibilityNodeInfoCompat (obfuscated as O.i).
package O;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps a platform node; each call writes through to it. */
public class i {
    /** The platform node. */
    public final AccessibilityNodeInfo a;

    public i(AccessibilityNodeInfo node) {
        this.a = node;
    }

    /** addAction(int). */
    public void a(int action) {
        a.addAction(action);
    }

    /** addAction. */
    public void b(d action) {
        a.addAction(action.a);
    }

    /** removeAction. */
    public void h(d action) {
        a.removeAction(action.a);
    }

    /** setBoundsInParent. */
    @SuppressWarnings("deprecation")
    public void i(Rect bounds) {
        a.setBoundsInParent(bounds);
    }

    /** setCheckable. */
    public void j(boolean checkable) {
        a.setCheckable(checkable);
    }

    /** setChecked. */
    public void k(boolean checked) {
        a.setChecked(checked);
    }

    /** setClassName. */
    public void l(CharSequence className) {
        a.setClassName(className);
    }

    /** setClickable. */
    public void m(boolean clickable) {
        a.setClickable(clickable);
    }

    /** setContentDescription. */
    public void n(CharSequence description) {
        a.setContentDescription(description);
    }

    /** setScrollable. */
    public void o(boolean scrollable) {
        a.setScrollable(scrollable);
    }
}
