/*
 * Mirrors PasswordListCallback for the passkey half of the load. Mode 0 stores passkeyList on the
 * fragment and refreshes the view if passwordList is already set; otherwise it sets load_fail.
 * Other modes store the pair in SyncManager.methodOrCounts and start a TaskRunnable2 with the
 * stored password pair.
 */
package app.password.detail;

import android.util.Pair;

import app.async.TaskExecutors;
import app.cloudrequest.TaskRunnable2;
import app.credential.SyncManager;

import config.FetchCallback;

import java.util.ArrayList;
import java.util.List;

public final class PasswordListLoadCallback implements FetchCallback {
    public final int mode;
    public final Object target;

    public PasswordListLoadCallback(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // config.FetchCallback
    public final void onPasskeyPairReceived(Pair pair) {
        switch (this.mode) {
            case 0:
                // A null pair or a null first element becomes an empty list, so passkeyList is
                // never null after this.
                List list = (pair == null || pair.first == null) ? new ArrayList() : (List) pair.first;
                AllPasswordsFragment allPasswordsFragment = (AllPasswordsFragment) this.target;
                allPasswordsFragment.passkeyList = list;
                // Whichever of the two callbacks runs second triggers the view update.
                if (allPasswordsFragment.passwordList != null) {
                    AllPasswordsFragment.updateAllPasswordView(allPasswordsFragment);
                    return;
                } else {
                    allPasswordsFragment.loadState = "load_fail";
                    return;
                }
            default:
                if (pair != null) {
                    SyncManager syncManager = (SyncManager) this.target;
                    // Stored first so a later password callback passes it as the second pair.
                    syncManager.methodOrCounts = pair;
                    // The arguments keep the same order as in PasswordListCallback: the password
                    // pair, then this passkey pair, then the stored string.
                    TaskExecutors.getInstance().execute(new TaskRunnable2(syncManager, (Pair) syncManager.urlOrResIds, pair, (String) syncManager.headersOrChangeCounts));
                    return;
                }
                return;
        }
    }
}
