/*
 * Runs each task on the calling thread when mode is 0, skipping null tasks. Any other mode starts
 * a new thread for every task.
 */
package com.xiaomi.continuity.channel;

import java.util.concurrent.Executor;

public final class ChannelExecutor implements Executor {
    public final int mode;

    public ChannelExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                new Thread(runnable).start();
                return;
        }
    }
}
