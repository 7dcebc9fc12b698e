// Stand-in for AndroidX NestedScrollView (obfuscated members as the app's code calls them).
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A vertical scroll container (a platform ScrollView). */
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How far the content can scroll: its height beyond the viewport, at least 0. */
    public int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, child.getHeight() - viewport);
    }

    /** Scrolls by the offsets, smoothly when asked. */
    public void u(int dx, int dy, boolean smooth) {
        if (smooth) {
            smoothScrollBy(dx, dy);
        } else {
            scrollBy(dx, dy);
        }
    }
}
