/*
 * Delivers a fetched list to its target, chosen by kind: kind 0 feeds an AllPasskeysFragment, and
 * any other kind stores the list in SearchManager.otherResults.
 */
package app.passkey.fragment;

import app.preprocess.PasswordPreprocessor;

import android.os.Handler;

import java.util.List;

import app.credential4.FetchCallback;
import app.search.SearchManager;

public final class PasskeyListCallback implements FetchCallback {
    public final int kind;
    public final Object target;

    public PasskeyListCallback(int kind,final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onPasskeysReceived(List list) {
        switch (kind) {
            default:
                ((SearchManager) this.target).otherResults = list;
                return;
            case 0:
                AllPasskeysFragment fragment = (AllPasskeysFragment) this.target;
                // A null list or a PasswordPreprocessor instance counts as a failure, yet the list
                // is still stored and published to firstState.
                if (list != null && !(list instanceof PasswordPreprocessor)) {
                    fragment.pageStatus = "load_success";
                } else {
                    fragment.pageStatus = "load_fail";
                }
                fragment.passkeyList = list;
                fragment.viewModel.firstState.h(list);
                // With iconHandler, icons are preloaded before the refresh; without it,
                // refreshList runs on whichever thread delivered this callback.
                Handler handler = fragment.iconHandler;
                if (handler != null) {
                    handler.post(new PasskeyTask(this, 0));
                } else {
                    fragment.refreshList();
                }
                return;
        }
    }
}
