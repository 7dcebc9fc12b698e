package app.credential4;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;

/**
 * Loads fresh display data for a fetch (kind 1 passwords, 0 passkeys), cancels the fetch's
 * timeout and hands the requested level's list and map to the receiver on the main thread. A
 * failed load hands over the "load failed" list instead.
 */
public final class FetchWithTimeoutTask implements Runnable {
    public final CredentialDataManager2 manager;
    public final ScheduledFuture<?> timeoutFuture;
    public final int level;
    public final Context context;
    public final FetchCallback callback;
    public final int kind;

    public FetchWithTimeoutTask(CredentialDataManager2 manager, ScheduledFuture<?> timeoutFuture, int level, Context context, FetchCallback callback, int kind) {
        this.manager = manager;
        this.timeoutFuture = timeoutFuture;
        this.level = level;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList list;
        HashMap map;
        try {
            if (kind == 1) {
                manager.loadPasswordsData(context);
                list = manager.getPasswordListCopy(level);
                map = manager.getPasswordMapCopy(level);
            } else {
                manager.loadPasskeysData(context);
                list = manager.getPasskeyListCopy(level);
                map = manager.getPasskeyMapCopy(level);
            }
            if (list == null) {
                list = new ArrayList();
            }
        } catch (Exception e) {
            Log.e("DATA_MANAGERCredentialFetchService", "fetch display data failed, kind = " + kind, e);
            list = new preprocess.PasswordPreprocessor();
            map = new HashMap();
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
        if (callback == null) {
            return;
        }
        if (kind == 1) {
            CredentialDataManager2.postToMain(new CachedPasswordDelivery(callback, list, map, 1));
        } else {
            CredentialDataManager2.postToMain(new CachedPasskeyDelivery(callback, list, map, 0));
        }
    }
}
