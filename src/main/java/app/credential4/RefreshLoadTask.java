package app.credential4;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.ScheduledFuture;

/**
 * The load of a refresh (kind 1 passwords, 0 passkeys): reloads the records, cancels the 20 s
 * timeout and hands copies of both display lists (main, recently deleted) to the receiver on the
 * main thread.
 */
public final class RefreshLoadTask implements Runnable {
    public final CredentialDataManager2 manager;
    public final Context context;
    public final ScheduledFuture<?> timeoutFuture;
    public final FetchCallback callback;
    public final int kind;

    public RefreshLoadTask(CredentialDataManager2 manager, Context context, ScheduledFuture<?> timeoutFuture, FetchCallback callback, int kind) {
        this.manager = manager;
        this.context = context;
        this.timeoutFuture = timeoutFuture;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (kind == 1) {
                manager.loadPasswordsData(context);
            } else {
                manager.loadPasskeysData(context);
            }
        } catch (Exception e) {
            Log.e("DATA_MANAGERCredentialFetchService", "refresh load failed, kind = " + kind, e);
            return;
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
        Pair copies = kind == 1 ? manager.getPasswordListCopies() : manager.getPasskeyListCopies();
        if (callback != null && copies != null) {
            CredentialDataManager2.postToMain(new PasswordDetailFragment(manager, callback, copies, kind == 1 ? 3 : 8));
        }
    }
}
