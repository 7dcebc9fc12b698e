package app.misc.support;

import app.helper.ComponentHelper;

/**
 * Start-up work of the analytics tracker, run on its executor. Kind 1 reports an app upgrade
 * since the last start.
 */
public final class OneTrackTask implements Runnable {
    public final ComponentHelper tracker;
    public final int kind;

    public OneTrackTask(ComponentHelper tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            tracker.trackUpgradeEvent();
        }
    }
}
