/*
 * Detaches a view from its parent when an animation ends, unless keepView was set at construction.
 * Start, repeat and cancel do nothing.
 */
package app.navigator;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import miuix.navigator.MiuixNavigationLayout;

public final class ViewRemovalAnimatorListener implements Animator.AnimatorListener {
    public final boolean keepView;
    public final MiuixNavigationLayout navigationLayout;
    public final View view;

    public ViewRemovalAnimatorListener(MiuixNavigationLayout miuixNavigationLayout, View view, boolean keepView) {
        this.navigationLayout = miuixNavigationLayout;
        this.view = view;
        this.keepView = keepView;
    }

    /**
     * Left empty because Animator calls onAnimationEnd after onAnimationCancel, so a cancelled
     * animation still reaches the removal below.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        MiuixNavigationLayout miuixNavigationLayout = this.navigationLayout;
        View view = this.view;
        miuixNavigationLayout.getClass();
        // A view that already has no parent is skipped, so a repeated end call is harmless.
        if (this.keepView || view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
