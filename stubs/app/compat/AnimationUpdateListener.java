// Stand-in for Material's exposed-dropdown icon fade listener (invented name app.compat.AnimationUpdateListener).
package app.compat;

import android.animation.ValueAnimator;

import app.ui.dropdown.ExposedDropdownEndIconDelegate;

/** Fades the dropdown's end icon with the animator's value (0 to 1). */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExposedDropdownEndIconDelegate delegate;

    public AnimationUpdateListener(ExposedDropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (delegate.endIconView != null) {
            delegate.endIconView.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
