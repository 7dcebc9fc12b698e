// Stand-in for a UI library interpolator set (invented name Interpolators; members as the app's code calls them).
package animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Shared motion curves. */
public final class Interpolators {
    /** The standard curve: quick start, gentle end. */
    public static final Interpolator DEFAULT = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    private Interpolators() {
    }
}
