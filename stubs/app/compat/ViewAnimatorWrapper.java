// Stand-in for AndroidX ViewPropertyAnimatorCompat (invented name app.compat.ViewAnimatorWrapper).
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/** Drives a view's property animator; the view is held weakly. */
public class ViewAnimatorWrapper {
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public void setDelay(long delay) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    /** Reports the animator's start, end and cancel to the listener (null removes it). */
    public void setListener(AnimationStateListener listener) {
        View view = (View) viewRef.get();
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.animate().setListener(null);
            return;
        }
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }
        });
    }

    public void cancel() {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
