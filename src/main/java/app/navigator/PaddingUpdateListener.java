/*
 * Shrinks equal left and right padding on a content frame as an animation runs, and keeps the
 * frame at match-parent width. Unlike LayoutParamsUpdateListener, it fetches the frame's current
 * layout params on every frame. It also applies the v0 floor under other conditions: D0 of 4 with
 * T clear, or D0 of 2 with S clear. The value is read from the animator captured at construction,
 * not from the callback argument.
 */
package app.navigator;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import miuix.navigator.MiuixNavigationLayout;

public final class PaddingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final FrameLayout contentView;
    public final int maxPadding;
    public final MiuixNavigationLayout navigationLayout;

    public PaddingUpdateListener(MiuixNavigationLayout miuixNavigationLayout, ValueAnimator valueAnimator, int maxPadding, FrameLayout frameLayout) {
        this.navigationLayout = miuixNavigationLayout;
        this.animator = valueAnimator;
        this.maxPadding = maxPadding;
        this.contentView = frameLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MiuixNavigationLayout miuixNavigationLayout = this.navigationLayout;
        miuixNavigationLayout.getClass();
        // For example, maxPadding 120 at animated value 0.5 gives 0.5 * 120 * 0.5 = 30 per side,
        // truncated by the int cast.
        int padding = (int) ((1.0f - ((Float) this.animator.getAnimatedValue()).floatValue()) * this.maxPadding * 0.5f);
        FrameLayout frameLayout = this.contentView;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        int state = miuixNavigationLayout.D0;
        // Outside these two states the padding can shrink all the way to 0 at value 1.
        if ((state == 4 && !miuixNavigationLayout.T) || (state == 2 && !miuixNavigationLayout.S)) {
            if (padding < miuixNavigationLayout.v0) {
                padding = miuixNavigationLayout.v0;
            }
        }
        frameLayout.setPadding(padding, 0, padding, 0);
        // MATCH_PARENT is reapplied on every frame, replacing any fixed width set on the frame
        // earlier.
        layoutParams.width = -1;
        frameLayout.setLayoutParams(layoutParams);
    }
}
