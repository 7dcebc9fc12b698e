// Stand-in for a UI library interpolator factory (invented name InterpolatorFactory; members as the app's code calls them).
package interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Makes motion curves from control points or a path. */
public final class InterpolatorFactory {
    private InterpolatorFactory() {
    }

    /** A cubic Bezier curve through (0,0) and (1,1) with the two control points. */
    public static Interpolator createBezier(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    public static Interpolator createFromPath(Path path) {
        return new PathInterpolator(path);
    }
}
