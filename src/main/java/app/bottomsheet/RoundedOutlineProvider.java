/*
 * Supplies a view outline of the view's full width and height with rounded corners of a fixed
 * radius. Shape 0 rounds only the top corners by building a convex path; every other shape value
 * rounds all four corners with setRoundRect. The outline is rebuilt from the view's current size
 * each time getOutline is called.
 */
package app.bottomsheet;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider
extends ViewOutlineProvider {
    public final int shape;
    public final float radius;
    public RoundedOutlineProvider(float radius, int shape) {
        this.shape = shape;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.shape) {
            case 0: {
                // only the top corners are rounded
                float[] radii;
                Path path = new Path();
                int n = view.getWidth();
                int n2 = view.getHeight();
                RectF rect = new RectF(0, 0, (float)n, (float)n2);
                float f = this.radius;
                // The radii array holds x and y pairs for top-left, top-right, bottom-right and
                // bottom-left, so a radius of 24 gives {24,24,24,24,0,0,0,0} and square bottom
                // corners.
                path.addRoundRect(rect, radii = new float[]{f, f, f, f, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CW);
                outline.setConvexPath(path);
                return;
            }
        }
        int n = view.getWidth();
        int n3 = view.getHeight();
        float f = this.radius;
        // Any shape other than 0 rounds all four corners with the same radius.
        outline.setRoundRect(0, 0, n, n3, f);
    }
}
