package app.credential4;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * The 20 s timeout of a display-data fetch: when the load has not answered by then, the receiver
 * gets the "load failed" list, so the screen stops waiting. kind 1 is a password fetch, 0 a
 * passkey fetch. A load that finishes first cancels this task.
 */
public final class FetchTimeoutTask implements Runnable {
    public final int level;
    public final int kind;
    public final Context context;
    public final FetchCallback callback;
    public final CredentialDataManager2 manager;

    public FetchTimeoutTask(int level, int kind, Context context, FetchCallback callback, CredentialDataManager2 manager) {
        this.level = level;
        this.kind = kind;
        this.context = context;
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public final void run() {
        Log.w("DATA_MANAGERCredentialFetchService", "fetch timeout, level = " + level + ", kind = " + kind);
        if (callback == null) {
            return;
        }
        if (kind == 1) {
            CredentialDataManager2.postToMain(new CachedPasswordDelivery(callback, new preprocess.PasswordPreprocessor(), new HashMap(), 1));
        } else {
            CredentialDataManager2.postToMain(new CachedPasskeyDelivery(callback, new preprocess.PasswordPreprocessor(), new HashMap(), 0));
        }
    }
}
