// Stand-in for the maker's UI library: rounded container around a drawable.
package miuix.smooth;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an inner drawable (a()) with a corner radius (d()); the corners are not clipped here.
 */
public class SmoothContainerDrawable2 extends Drawable {
    private Drawable inner;
    private float radius;

    public SmoothContainerDrawable2() {
    }

    public SmoothContainerDrawable2(Drawable inner) {
        this.inner = inner;
    }

    /** The inner drawable. */
    public Drawable a() {
        return inner;
    }


    /** Sets the corner radius. */
    public void d(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (inner != null) {
            inner.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (inner != null) {
            inner.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (inner != null) {
            inner.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (inner != null) {
            inner.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
