/*
 * Receives the password half of a two-part load, with mode choosing the target. Mode 0 stores the
 * list on the fragment and refreshes the full view if the passkey list has already arrived;
 * otherwise it marks the load state as load_fail. Other modes store the pair on a SyncManager and
 * start a TaskRunnable2 with it, the previously stored passkey pair and a stored string.
 */
package app.password.detail;

import android.util.Log;
import android.util.Pair;

import app.async.TaskExecutors;
import app.cloudrequest.TaskRunnable2;
import app.credential.SyncManager;

import config.FetchCallback;

import java.util.ArrayList;
import java.util.List;

public final class PasswordListCallback implements FetchCallback {
    public final int mode;
    public final Object target;

    public PasswordListCallback(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // config.FetchCallback
    public final void onPasswordPairReceived(Pair pair) {
        switch (this.mode) {
            case 0:
                // A null pair or a null first element becomes an empty list, so passwordList is
                // never null after this.
                List list = (pair == null || pair.first == null) ? new ArrayList() : (List) pair.first;
                AllPasswordsFragment allPasswordsFragment = (AllPasswordsFragment) this.target;
                allPasswordsFragment.passwordList = list;
                Log.e("AllPasswordsFragment", " startLoadAndRefreshPasswords mPasswordDisplayInfosCache.size:  " + allPasswordsFragment.passwordList.size());
                // The refresh needs both lists; PasswordListLoadCallback makes the mirror check,
                // so whichever callback runs second calls updateAllPasswordView, and the first
                // sets load_fail.
                if (allPasswordsFragment.passkeyList != null) {
                    AllPasswordsFragment.updateAllPasswordView(allPasswordsFragment);
                    return;
                } else {
                    allPasswordsFragment.loadState = "load_fail";
                    return;
                }
            default:
                // A null pair is ignored, and nothing is stored or started.
                if (pair != null) {
                    SyncManager syncManager = (SyncManager) this.target;
                    // The pair is stored before the task starts, so the passkey callback can read
                    // it from urlOrResIds later.
                    syncManager.urlOrResIds = pair;
                    TaskExecutors.getInstance().execute(new TaskRunnable2(syncManager, pair, (Pair) syncManager.methodOrCounts, (String) syncManager.headersOrChangeCounts));
                    return;
                }
                return;
        }
    }
}
