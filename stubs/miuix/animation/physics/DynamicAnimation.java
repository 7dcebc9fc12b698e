// Stand-in for the maker's UI library: physics-based animation base.
package miuix.animation.physics;

/**
 * Base of physics animations; only its listener types are used.
 */
public abstract class DynamicAnimation {
    /** Told each frame of the animation. */
    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    /** Told when the animation ends or is canceled. */
    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }
}
