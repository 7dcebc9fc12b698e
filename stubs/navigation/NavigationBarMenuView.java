// Stand-in for the UI library's navigation bar menu view (invented name navigation.NavigationBarMenuView).
package navigation;

import android.content.Context;
import android.view.View;

import app.navigationbar.NavigationBarView;

/** A navigation bar that lays its items out in one row of equal widths. */
public class NavigationBarMenuView extends NavigationBarView {
    public NavigationBarMenuView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                visible++;
            }
        }
        int childWidth = visible == 0 ? 0 : width / visible;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (rtl) {
                child.layout(width - x - w, 0, width - x, child.getMeasuredHeight());
            } else {
                child.layout(x, 0, x + w, child.getMeasuredHeight());
            }
            x += w;
        }
    }
}
