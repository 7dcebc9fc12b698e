// Stand-in for AndroidX ViewPropertyAnimatorListener (invented name app.compat.AnimationStateListener).
package app.compat;

/** Hears when a view animation starts, ends or is cancelled. */
public interface AnimationStateListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
