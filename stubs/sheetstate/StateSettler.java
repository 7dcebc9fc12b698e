// Stand-in for Material SideSheetBehavior.StateSettlingTracker (invented name sheetstate.StateSettler).
package sheetstate;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.drasatia.RunnableTask;

/** Keeps a side sheet settling toward a target state, one animation frame at a time. */
public class StateSettler {
    public final SideSheetBehavior behavior;
    public int targetState;
    public boolean posted;
    private final RunnableTask continueSettlingRunnable = new RunnableTask(24, this);

    public StateSettler(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /** Posts a settle step toward the state unless one is already queued. */
    public void settle(int state) {
        View sheet = behavior.p != null ? behavior.p.get() : null;
        if (sheet == null) {
            return;
        }
        targetState = state;
        if (!posted) {
            sheet.postOnAnimation(continueSettlingRunnable);
            posted = true;
        }
    }
}
