/*
 * Shrinks equal left and right padding on a content frame as an animation runs, and keeps the
 * frame at match-parent width. The value is read from the animator captured at construction, not
 * from the one passed to the callback. The padding is clamped to a floor of v0 from the navigation
 * layout unless the layout's S flag is set. The layout params object is the one supplied at
 * construction, and it is reapplied on every frame.
 */
package app.navigator;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import miuix.navigator.MiuixNavigationLayout;

public final class LayoutParamsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final FrameLayout contentView;
    public final FrameLayout.LayoutParams layoutParams;
    public final int maxPadding;
    public final MiuixNavigationLayout navigationLayout;

    public LayoutParamsUpdateListener(MiuixNavigationLayout miuixNavigationLayout, ValueAnimator valueAnimator, int maxPadding, FrameLayout frameLayout, FrameLayout.LayoutParams layoutParams) {
        this.navigationLayout = miuixNavigationLayout;
        this.animator = valueAnimator;
        this.maxPadding = maxPadding;
        this.contentView = frameLayout;
        this.layoutParams = layoutParams;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MiuixNavigationLayout miuixNavigationLayout = this.navigationLayout;
        ValueAnimator sourceAnimator = this.animator;
        int maxPadding = this.maxPadding;
        FrameLayout frameLayout = this.contentView;
        FrameLayout.LayoutParams layoutParams = this.layoutParams;
        miuixNavigationLayout.getClass();
        // An animated value of 0 gives half of maxPadding per side and a value of 1 gives 0. For
        // example, maxPadding 200 at value 0.25 gives 0.75 * 200 * 0.5 = 75, and the int cast
        // truncates toward zero.
        int padding = (int) ((1.0f - ((Float) sourceAnimator.getAnimatedValue()).floatValue()) * maxPadding * 0.5f);
        // When S is false the padding never drops below v0, so at the end of the animation each
        // side keeps v0 instead of 0.
        if (!miuixNavigationLayout.S && padding < miuixNavigationLayout.v0) {
            padding = miuixNavigationLayout.v0;
        }
        frameLayout.setPadding(padding, 0, padding, 0);
        // -1 is MATCH_PARENT, which replaces any fixed width set on these params earlier.
        layoutParams.width = -1;
        frameLayout.setLayoutParams(layoutParams);
    }
}
