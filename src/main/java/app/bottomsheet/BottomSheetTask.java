/*
 * A step, chosen by its action code, in the controller's sheet transitions. applyState updates the
 * owner's inTransition flag, back callback and animator. post queues a DispatchRunnable carrying
 * this task on the decor view. Action 0 ends a transition and enables back handling, action 1
 * begins one and starts the animator, and any other action only marks the transition.
 */
package app.bottomsheet;

import app.ui.dropdown.DispatchRunnable;

public final class BottomSheetTask {
    public final BottomSheetController owner;
    public final int action;

    public BottomSheetTask(BottomSheetController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public final void post() {
        switch (this.action) {
            case 0: {
                // Action 0 queues nothing.
                return;
            }
            case 1: {
                this.owner.decorView.post(new DispatchRunnable(17, this));
                return;
            }
        }
        // Action 1 posts a DispatchRunnable with code 17 and every other non-zero action posts one
        // with code 18.
        this.owner.decorView.post(new DispatchRunnable(18, this));
    }

    public final void applyState() {
        switch (this.action) {
            case 0: {
                this.owner.inTransition = false;
                if (this.owner.backCallback == null) return;
                this.owner.backCallback.setEnabled(true);
                return;
            }
            case 1: {
                this.owner.inTransition = true;
                if (this.owner.animator == null) return;
                this.owner.animator.start();
                return;
            }
        }
        this.owner.inTransition = true;
    }
}
