/*
 * Frame layout that clips its children to a rounded rectangle inset by its padding. radii holds
 * eight values, an x and y radius per corner, and starts from a dimension resource; setRadius
 * rebuilds the path only when the values change. onSizeChanged stores the new bounds and rebuilds
 * the path, which dispatchDraw then clips to.
 */
package app.actionsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.widget.FrameLayout;

import java.util.Arrays;

public final class RoundedFrameLayout extends FrameLayout {
    public float[] radii;

    public final RectF bounds;
    public final Path path;
    public final Region clipRegion;
    public final Paint paint;

    public void setRadius(float radius) {
        // Example: setRadius(12f) expands to eight 12s, a circular 12-pixel radius on every
        // corner.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        setRadius(radii);
    }

    public void setRadius(float[] radii) {
        // Arrays.equals compares contents, so equal values skip the rebuild and redraw; the array
        // is kept by reference, so later edits to it bypass this check.
        if (!Arrays.equals(this.radii, radii)) {
            this.radii = radii;
            updatePath();
            invalidate();
        }
    }

    public RoundedFrameLayout(Context context) {
        super(context, null, 0);
        float rounding = getContext().getResources().getDimensionPixelSize(2131166231);

        float[] radii = {rounding, rounding, rounding, rounding, rounding, rounding, rounding, rounding};
        this.radii = radii;

        bounds = new RectF();
        miuix.smooth.b_2.b(this, true);

        path = new Path();
        clipRegion = new Region();
        paint = new Paint();
        paint.setColor(-1);
        paint.setAntiAlias(true);
    }

    // Rebuilds the rounded clip path inside the padding
    public final void updatePath() {
        float[] currentRadii = radii;
        if (currentRadii == null) {
            return;
        }

        // Example: a 200x100 view with padding 8 on each side gives the rectangle 8,8 to 192,92.
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF contentRect = new RectF();
        contentRect.left = getPaddingLeft();
        contentRect.top = getPaddingTop();
        contentRect.right = width - getPaddingRight();
        contentRect.bottom = height - getPaddingBottom();

        path.reset();
        path.addRoundRect(contentRect, currentRadii, Path.Direction.CW);
        Region region = new Region((int) contentRect.left, (int) contentRect.top, (int) contentRect.right, (int) contentRect.bottom);
        clipRegion.setPath(path, region);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        float[] currentRadii = radii;
        if (currentRadii != null) {
            // Clipping comes before super draws the children, so only the children are clipped;
            // null radii leave them unclipped.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set((float) 0, (float) 0, (float) w, (float) h);
        updatePath();
    }
}
