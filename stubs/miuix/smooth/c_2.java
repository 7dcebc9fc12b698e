// Stand-in for the maker's UI library: one corner of a smooth shape.
package miuix.smooth;

import android.graphics.RectF;

/**
 * One corner (0 top left, 1 top right, 2 bottom right, 3 bottom left) of a smooth shape: its
 * radius within the bounds, inset by half the stroke.
 */
public class c_2 {
    public float radius;
    public int corner;
    public final RectF bounds = new RectF();

    /** Computes the corner for the given radius and bounds. */
    public void a(float radius, RectF bounds, float strokeWidth, float strokeInset, double smoothness, int corner) {
        float inset = strokeWidth / 2f + strokeInset;
        this.bounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        float max = Math.min(this.bounds.width(), this.bounds.height()) / 2f;
        this.radius = Math.max(0f, Math.min(radius - inset, max));
        this.corner = corner;
    }
}
