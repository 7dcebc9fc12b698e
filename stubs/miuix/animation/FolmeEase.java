// Stand-in for the maker's UI library: easing curves for animations.
package miuix.animation;

/**
 * An easing curve. Animations here jump to their end values, so the curve is only recorded.
 */
public class FolmeEase {
    public final int style;
    public final float[] factors;

    public FolmeEase(int style, float... factors) {
        this.style = style;
        this.factors = factors;
    }

    public static FolmeEase spring(float damping, float response) {
        return new FolmeEase(-2, damping, response);
    }

    public static FolmeEase sinOut(long duration) {
        return new FolmeEase(6, duration);
    }

    public static FolmeEase linear(long duration) {
        return new FolmeEase(1, duration);
    }
}
