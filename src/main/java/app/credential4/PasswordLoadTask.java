package app.credential4;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Reloads the passwords for a restarted fetch and hands the level's record map and display list
 * to the receiver on the main thread (when there is one).
 */
public final class PasswordLoadTask implements Runnable {
    public final int fetchMode;
    public final int kind;
    public final Context context;
    public final FetchCallback callback;
    public final CredentialDataManager2 manager;

    public PasswordLoadTask(int fetchMode, int kind, Context context, FetchCallback callback, CredentialDataManager2 manager) {
        this.fetchMode = fetchMode;
        this.kind = kind;
        this.context = context;
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            manager.loadPasswordsData(context);
        } catch (Exception e) {
            Log.e("DATA_MANAGERCredentialFetchService", "reload passwords failed", e);
            if (callback != null) {
                CredentialDataManager2.postToMain(new CachedPasswordDelivery(callback, new preprocess.PasswordPreprocessor(), new java.util.HashMap(), 1));
            }
            return;
        }
        if (callback != null) {
            ArrayList list = manager.getPasswordListCopy(fetchMode);
            CredentialDataManager2.postToMain(new CachedPasswordDelivery(callback, list == null ? new ArrayList() : list, manager.getPasswordMapCopy(fetchMode), 1));
        }
    }
}
