/*
 * Chains shake passes on one view. When a pass ends it starts the next at once, and after the
 * third it resets the activity's fail count and amplitude for the next failure.
 */
package passwordcheck;

import android.animation.Animator;
import android.widget.TextView;

import com.miui.passwords.R;

public final class ShakeAnimatorListener implements Animator.AnimatorListener {
    public final CheckPasswordActivity activity;

    public final TextView hintView;

    public ShakeAnimatorListener(CheckPasswordActivity activity, TextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        CheckPasswordActivity activity = this.activity;
        // failCount above 2 means three passes have run; reloading shakeOffset from the dimension
        // lets the next sequence start at full size again.
        if (activity.failCount > 2) {
            activity.failCount = 0;
            activity.shakeOffset = activity.getResources().getDimensionPixelSize(R.dimen.shake_offset);
        } else {
            this.activity.shake(this.hintView, 0L);
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
