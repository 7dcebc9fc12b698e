/*
 * Bridges Android animator callbacks to a SecondaryPageFragment. Mode 0 keeps a running flag on
 * the owner. Other modes reveal the navigation layout's secondary content, reached through
 * owner.fragment.navigator.layout, only when a run finishes without being cancelled. The one
 * mutable flag is reset on start, which lets one listener serve several runs.
 */
package app.navigator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import miuix.navigator.MiuixNavigationLayout;

/**
 * With mode 0 it tracks owner.animationRunning, which is true from start until end or cancel. Any other
 * mode acts only on end, where it marks the secondary content ready. A cancelled animation does
 * not mark it ready.
 */
public final class NavigatorAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SecondaryPageFragment owner;
    /**
     * Only modes other than 0 read this; it is set by cancel and cleared by the next start.
     */
    private boolean cancelled;

    public NavigatorAnimatorListener(SecondaryPageFragment secondaryFragment, int mode) {
        this.mode = mode;
        this.owner = secondaryFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationCancel(animator);
                this.owner.animationRunning = false;
                return;
            default:
                super.onAnimationCancel(animator);
                this.cancelled = true;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MiuixNavigationLayout miuixNavigationLayout;
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                this.owner.animationRunning = false;
                return;
            default:
                // Animator.cancel() reports onAnimationCancel before onAnimationEnd, so this flag
                // is what tells a cancelled finish from a completed one.
                if (!this.cancelled) {
                    miuixNavigationLayout = this.owner.fragment.navigator.layout;
                    miuixNavigationLayout.setSecondaryContentReady(true);
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                this.owner.animationRunning = true;
                return;
            default:
                super.onAnimationStart(animator);
                // Reset here so a cancel from an earlier run of a reused listener does not block
                // this run.
                this.cancelled = false;
                return;
        }
    }
}
