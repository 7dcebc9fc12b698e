// Stand-in for AndroidX CoordinatorLayout.Behavior (invented name coordinator.LayoutBehavior).
package coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Interaction behaviour attached to a child of a {@link CoordinatorLayout} through its
 * {@link CoordinatorParams}. Every callback does nothing by default.
 */
public class LayoutBehavior {
    public LayoutBehavior() {
    }

    /** The constructor used when the behaviour is named in a layout's layout_behavior. */
    public LayoutBehavior(Context context, AttributeSet attrs) {
    }

    /** Called when the behaviour is set on a child's params. */
    public void onAttachedToLayoutParams(CoordinatorParams params) {
    }

    /** Called when the behaviour is removed from a child's params. */
    public void onDetachedFromLayoutParams() {
    }

    /** Lays out the child itself; returns true when it did (the parent then leaves it alone). */
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }
}
