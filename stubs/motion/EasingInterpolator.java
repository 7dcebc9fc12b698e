// Stand-in for a UI library easing curve set (invented name EasingInterpolator; members as the app's code calls them).
package motion;

import android.view.animation.Interpolator;

/**
 * An easing curve picked by number: 18 ease-in-out, 19 ease-out, 20 ease-in (cubic); any other
 * number is linear.
 */
public class EasingInterpolator implements Interpolator {
    public final int type;

    public EasingInterpolator(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float t) {
        switch (type) {
            case 18:
                return t < 0.5f ? 4f * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 3) / 2f;
            case 19:
                return 1f - (float) Math.pow(1f - t, 3);
            case 20:
                return t * t * t;
            default:
                return t;
        }
    }
}
