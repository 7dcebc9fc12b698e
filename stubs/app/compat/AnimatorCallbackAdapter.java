// Stand-in for small animator listeners R8 merged into one class (invented name app.compat.AnimatorCallbackAdapter).
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.internal.CheckableImageButton;

import app.navigator.SecondaryPageFragment;
import app.ui.dropdown.ExposedDropdownEndIconDelegate;

/**
 * One animator listener for several owners; {@code kind} picks the role. Kind 2 tracks a page
 * fragment's running animation; kind 5 ends the dropdown icon's fade-out by updating its checked
 * state and fading it back in.
 */
public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 2) {
            ((SecondaryPageFragment) target).animationRunning = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 2:
                ((SecondaryPageFragment) target).animationRunning = false;
                return;
            case 5: {
                ExposedDropdownEndIconDelegate delegate = (ExposedDropdownEndIconDelegate) target;
                if (delegate.endIconView instanceof CheckableImageButton) {
                    ((CheckableImageButton) delegate.endIconView).setChecked(delegate.dropdownShowing);
                }
                delegate.openAnimator.start();
                return;
            }
            default:
                return;
        }
    }
}
