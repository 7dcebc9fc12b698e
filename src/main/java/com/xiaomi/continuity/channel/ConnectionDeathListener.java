package com.xiaomi.continuity.channel;

import android.os.Handler;

import app.drasatia.RunnableTask;
import app.security.BinderDeathRecipient;

import com.xiaomi.continuity.weltara.utils.Log;

/**
 * Re-posts the channel manager's task when the connection service binder dies.
 */
public final class ConnectionDeathListener implements BinderDeathRecipient {
    /**
     * Re-schedules the manager's reconnect task whenever the connection binder dies.
     */
    public final ChannelManager manager;

    public ConnectionDeathListener(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBinderDied() {
        Log.i("ContinuityChannel.Manager", "onBinderDied.");
        ChannelManager cleanupListener = this.manager;
        // Post the task again after a short delay
        final Handler mainHandler = cleanupListener.mainHandler;
        final RunnableTask reconnectTask = cleanupListener.reconnectTask;
        // Removing the pending task first means that several deaths in a row leave only one
        // scheduled run, 100 ms after the latest one.
        mainHandler.removeCallbacks(reconnectTask);
        mainHandler.postDelayed(reconnectTask, 100L);
    }
}
