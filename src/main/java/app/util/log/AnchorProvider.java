package app.util.log;

import android.os.Handler;

/**
 * Links a file observer to the log writer's handler (target), which checks the log file when
 * the observer reports a change.
 */
public final class AnchorProvider {
    public final Handler target;

    public AnchorProvider(Handler target) {
        this.target = target;
    }
}
