package listeners;

import popup.ChainedRefreshTask;
import popup.PasswordJumpType;

/**
 * Told when the pointer leaves a cascading popup menu item, so a sub-menu scheduled to open for it
 * is called off.
 */
public interface Cancellable {
    void cancel(ChainedRefreshTask task, PasswordJumpType argument);
}
