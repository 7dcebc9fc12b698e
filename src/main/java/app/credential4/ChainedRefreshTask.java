package app.credential4;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * A refresh that arrived while a load of the same kind was still running: waits for that load to
 * end, then submits the refresh (kind 0 passkeys, 1 passwords, 2 Wi-Fi) with the same timeout.
 */
public final class ChainedRefreshTask implements Runnable {
    public final CredentialDataManager2 manager;
    public final Future<?> runningTask;
    public final ScheduledFuture<?> timeoutFuture;
    public final FetchCallback callback;
    public final Context context;
    public final int kind;

    public ChainedRefreshTask(CredentialDataManager2 manager, Future<?> runningTask, ScheduledFuture<?> timeoutFuture, FetchCallback callback, Context context, int kind) {
        this.manager = manager;
        this.runningTask = runningTask;
        this.timeoutFuture = timeoutFuture;
        this.callback = callback;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            runningTask.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        } catch (Exception e) {
            // A failed or cancelled earlier load still leads to the new refresh.
            Log.w("DATA_MANAGERCredentialFetchService", "previous load ended with " + e);
        }
        switch (kind) {
            case 0:
                manager.submitPasskeyRefresh(context, callback, timeoutFuture);
                return;
            case 1:
                manager.submitPasswordRefresh(context, callback, timeoutFuture);
                return;
            default:
                manager.submitWifiRefresh(context, callback, timeoutFuture);
        }
    }
}
