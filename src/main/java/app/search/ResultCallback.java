/*
 * Routes a fetched password list to one of two receivers, chosen by the integer kind given at
 * construction. Kind 0 stores the list as-is into a SearchManager's results. Any other kind treats
 * the target as a TotpCaptchaPhoneFragment: it stores the list with null replaced by an empty
 * list, records a load status, and refreshes the fragment's views only when a query task is still
 * pending.
 */
package app.search;

import config.FetchCallback;
import preprocess.PasswordPreprocessor;
import app.totp2.TotpCaptchaPhoneFragment;
import app.cloudrequest.UiUtils;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class ResultCallback implements FetchCallback {

    public final int kind;

    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPasswordsReceived(List data) {
        switch (kind) {
            case 0: {
                SearchManager manager = (SearchManager) target;
                // Null is stored unchanged here, unlike the default branch, which substitutes an
                // empty list.
                manager.results = data;
                return;
            }
            default: {
                List list = data != null ? data : Collections.emptyList();
                TotpCaptchaPhoneFragment fragment = (TotpCaptchaPhoneFragment) this.target;
                fragment.passwords = list;
                String tag = "TotpCaptchaPhoneFragment_Log";
                int size = fragment.passwords.size();
                Log.d(tag, "queryAndUpdateAllPasswordsCache: onPwdDataReadyByType result size = " + size + ", mListQueryCallback = " + fragment.queryTask);
                // A list that is a PasswordPreprocessor marks the load as failed; any other list
                // counts as success.
                fragment.entryStatus = fragment.passwords instanceof PasswordPreprocessor ? "load_fail" : "load_success";
                // queryTask is cleared before the refresh, so a second delivery without a new
                // query updates the fields but skips updateViews.
                if (fragment.queryTask != null) {
                    fragment.queryTask = null;
                    if (!UiUtils.isFragmentUnavailable(fragment)) {
                        fragment.updateViews(fragment.passwords);
                    }
                }
                return;
            }
        }
    }
}
