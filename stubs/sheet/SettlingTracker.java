// Stand-in for Material BottomSheetBehavior.StateSettlingTracker (invented name sheet.SettlingTracker).
package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.animation.TaskRunner;

/** Keeps a bottom sheet settling toward a target state, one animation frame at a time. */
public class SettlingTracker {
    public final BottomSheetBehavior behavior;
    public int targetState;
    public boolean continueSettlingPosted;
    private final TaskRunner continueSettlingRunnable = new TaskRunner(7, this);

    public SettlingTracker(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /** Posts a settle step toward the state unless one is already queued. */
    public void continueSettlingToState(int state) {
        View sheet = behavior.viewRef != null ? behavior.viewRef.get() : null;
        if (sheet == null) {
            return;
        }
        targetState = state;
        if (!continueSettlingPosted) {
            sheet.postOnAnimation(continueSettlingRunnable);
            continueSettlingPosted = true;
        }
    }
}
