/*
 * Runs one of two steps of the lock screen's unlock. Action 0 disables the unlock button once and
 * schedules action 1, which clicks the button 200 ms later.
 */
package app.ui;

import com.miui.passwords.ui.activity.LockActivity;

public final class LockButtonRunnable implements Runnable {
    public final int action;
    public final LockActivity activity;

    public LockButtonRunnable(LockActivity lockActivity, int i) {
        this.action = i;
        this.activity = lockActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                LockActivity lockActivity = this.activity;
                // mAuthRequested makes action 0 act only once. Later runs return without posting
                // another click.
                if (!lockActivity.mAuthRequested) {
                    lockActivity.mAuthRequested = true;
                    lockActivity.mUnlockButton.setClickable(false);
                    lockActivity.mUnlockButton.setEnabled(false);
                    // The delayed click goes through the button's own message queue, using a new
                    // runnable with action 1.
                    lockActivity.mUnlockButton.postDelayed(new LockButtonRunnable(lockActivity, 1), 200L);
                    return;
                }
                return;
            default:
                this.activity.mUnlockButton.performClick();
                return;
        }
    }
}
