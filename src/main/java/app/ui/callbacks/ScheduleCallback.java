package app.ui.callbacks;

import popup.ChainedRefreshTask;
import popup.PasswordJumpType;

/**
 * Schedules the delayed opening of the next cascade popup item after a hovered one.
 */
public interface ScheduleCallback {
    void schedule(ChainedRefreshTask task, PasswordJumpType argument);
}
