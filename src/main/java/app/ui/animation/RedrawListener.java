/*
 * Invalidates a view or a drawable on every physics animation frame so the new animated value gets
 * redrawn, with kind choosing how target is cast.
 */
package app.ui.animation;

import drawable.ChannelInnerListenerAidl;

import miuix.animation.physics.DynamicAnimation;

public final class RedrawListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final Object target;
    // 0: redraw the slider's view, otherwise the target's drawable
    public final int kind;

    public RedrawListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        switch (kind) {
            case 0:
                ((LogFileFilter) target).view.invalidate();
                return;
            default:
                ((ChannelInnerListenerAidl) target).drawable.invalidateSelf();
                return;
        }
    }
}
