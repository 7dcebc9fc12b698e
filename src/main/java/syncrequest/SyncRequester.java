package syncrequest;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import miui.accounts.ExtraAccountManager;

/**
 * Asks the sync framework to sync the passwords authority ("miui.autofill") for the signed-in
 * account now, with the given extras (syncType, syncOperationType). Without an account nothing
 * is requested.
 */
public final class SyncRequester {
    public static final String AUTHORITY = "miui.autofill";

    private SyncRequester() {
    }

    public static void requestSync(Context context, Bundle extras) {
        Account account = ExtraAccountManager.getXiaomiAccount(context);
        if (account == null) {
            Log.d("SYNC_PASSWORDS_TimedSyncTaskManager", "requestSync: no account");
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, AUTHORITY, bundle);
    }
}
