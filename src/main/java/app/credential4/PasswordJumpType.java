package app.credential4;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ScheduledFuture;

/**
 * Loads the saved Wi-Fi networks for a fetch or a refresh, cancels the 20 s timeout and hands the
 * list to the receiver on the main thread.
 */
public final class PasswordJumpType implements Runnable {
    public final CredentialDataManager2 manager;
    public final ScheduledFuture<?> timeoutFuture;
    public final Context context;
    public final FetchCallback callback;

    /** Fetch path. */
    public PasswordJumpType(CredentialDataManager2 manager, ScheduledFuture<?> timeoutFuture, Context context, FetchCallback callback) {
        this.manager = manager;
        this.timeoutFuture = timeoutFuture;
        this.context = context;
        this.callback = callback;
    }

    /** Refresh path. */
    public PasswordJumpType(CredentialDataManager2 manager, Context context, ScheduledFuture<?> timeoutFuture, FetchCallback callback) {
        this(manager, timeoutFuture, context, callback);
    }

    @Override
    public final void run() {
        try {
            manager.loadWifiData(context);
        } catch (Exception e) {
            Log.e("DATA_MANAGERCredentialFetchService", "load wifi data failed", e);
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
        if (callback != null) {
            CredentialDataManager2.postToMain(new PasswordDetailFragment(manager, callback));
        }
    }
}
