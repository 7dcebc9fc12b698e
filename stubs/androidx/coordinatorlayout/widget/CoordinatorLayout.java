// Stand-in for AndroidX CoordinatorLayout (obfuscated members as the app's code uses them).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.compat.InsetsCompat;
import coordinator.CoordinatorParams;
import coordinator.LayoutBehavior;

/**
 * Stacks its children (each at its top-left margin, as a frame does); a child may carry a
 * {@link LayoutBehavior} that lays it out itself and sees the touch events first.
 */
public class CoordinatorLayout extends ViewGroup {
    /** The last window insets applied. */
    public InsetsCompat p;
    /** Whether the status-bar background is drawn (there is a top inset). */
    public boolean q;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CoordinatorParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof CoordinatorParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new CoordinatorParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new CoordinatorParams(params);
    }

    /** The behaviour of a child, or null. */
    public static LayoutBehavior behaviorOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof CoordinatorParams) {
            return ((CoordinatorParams) params).behavior;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutBehavior behavior = behaviorOf(child);
            if (behavior != null && behavior.onLayoutChild(this, child, getLayoutDirection())) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = getPaddingLeft() + lp.leftMargin;
            int childTop = getPaddingTop() + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutBehavior behavior = behaviorOf(child);
            if (behavior != null && behavior.onInterceptTouchEvent(this, child, event)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (int i = getChildCount() - 1; i >= 0 && !handled; i--) {
            View child = getChildAt(i);
            LayoutBehavior behavior = behaviorOf(child);
            handled = behavior != null && behavior.onTouchEvent(this, child, event);
        }
        return handled || super.onTouchEvent(event);
    }
}
