/*
 * Runs a list of ViewAnimatorWrapper entries as one group. start applies the shared delay,
 * interpolator and listener setting to each wrapper's view animation and then starts it, and
 * cancel stops every wrapper. The running flag turns a repeated start, or a cancel before any
 * start, into a no-op.
 */
package animation;

import analytics.MigrationHelper;

import app.compat.ViewAnimatorWrapper;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;

public final class AnimationGroup {
    /**
     * Negative means no group delay, so each wrapper keeps its own; 0 or more is passed to every
     * wrapper, and 0 starts them at once.
     */
    public long delay = -1L;

    public BaseInterpolator interpolator;

    public MigrationHelper listener;

    public boolean running;

    public final GroupAnimatorListener updateCallback = new GroupAnimatorListener(this);

    public final ArrayList animators;

    public AnimationGroup() {
        ArrayList animators = new ArrayList();

        this.animators = animators;
    }

    public final void start() {
        if (running) {
            return;
        }

        for (ViewAnimatorWrapper animator : (ArrayList<ViewAnimatorWrapper>) animators) {
            long delay = this.delay;
            if (delay >= 0L) {
                animator.setDelay(delay);
            }

            // The interpolator goes straight onto the live view's ViewPropertyAnimator, so it is
            // skipped when the weak reference is already cleared.
            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }

            // listener is only tested for null; each wrapper is given the shared updateCallback.
            if (listener != null) {
                animator.setListener(updateCallback);
            }

            View view = (View) animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }

        running = true;
    }

    public final void cancel() {
        if (!running) {
            return;
        }

        for (ViewAnimatorWrapper animator : (ArrayList<ViewAnimatorWrapper>) animators) {
            animator.cancel();
        }
        running = false;
    }
}
