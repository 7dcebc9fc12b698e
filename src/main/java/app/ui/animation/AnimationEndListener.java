/*
 * Runs a TaskRunner's action when a physics animation ends, whether it finished or was canceled;
 * the final value and velocity are ignored.
 */
package app.ui.animation;

import miuix.animation.physics.DynamicAnimation;

public final class AnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final TaskRunner action;

    public AnimationEndListener(TaskRunner action) {
        this.action = action;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        action.run();
    }
}
