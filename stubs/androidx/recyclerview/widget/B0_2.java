// Stand-in for AndroidX ViewBoundsCheck.Callback (obfuscated name; the app implements it under two sets of names).
package androidx.recyclerview.widget;

import android.view.View;

/**
 * The bounds a layout manager checks views against, along one axis. The app implements it under
 * obfuscated names (n, p, d, g, q) in one class and under descriptive names in another, so each
 * name answers through its partner when not implemented.
 */
public interface B0_2 {

    /** The child at an index. */
    default View n(int index) {
        return getChildView(index);
    }

    /** The start of the parent's content. */
    default int p() {
        return getTotalCount();
    }

    /** The end of the parent's content. */
    default int d() {
        return getScrollRange();
    }

    /** The start of a child, margin included. */
    default int g(View child) {
        return getViewTopOffset(child);
    }

    /** The end of a child, margin included. */
    default int q(View child) {
        return getViewBottomOffset(child);
    }

    default View getChildView(int index) {
        return n(index);
    }

    default int getTotalCount() {
        return p();
    }

    default int getScrollRange() {
        return d();
    }

    default int getViewTopOffset(View child) {
        return g(child);
    }

    default int getViewBottomOffset(View child) {
        return q(child);
    }
}
