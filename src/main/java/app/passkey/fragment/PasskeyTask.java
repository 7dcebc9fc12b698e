/*
 * Runs a two-step refresh for a PasskeyListCallback. Kind 0 runs on iconThread: it calls loadIcon
 * on every non-null item in passkeyList, then posts a kind 1 task to mainHandler. Any other kind
 * calls refreshList on the callback's target fragment.
 */
package app.passkey.fragment;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;

public final class PasskeyTask implements Runnable {
    public final int kind;
    public final PasskeyListCallback callback;

    public PasskeyTask(PasskeyListCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void run() {
        PasskeyListCallback listCallback = this.callback;
        switch (kind) {
            default:
                int kind1 = AllPasskeysFragment.ZERO;
                    ((AllPasskeysFragment) listCallback.target).refreshList();
                return;
            case 0:
                // Preload icons off the main thread, then refresh the list on the main thread
                AllPasskeysFragment fragment = (AllPasskeysFragment) listCallback.target;
                if (fragment.passkeyList != null) {
                    for (PasskeyDisplayInfo info : fragment.passkeyList) {
                        if (info != null) {
                            info.loadIcon();
                        }
                    }
                }
                // The follow-up goes to the main thread because refreshList changes the view's
                // entries and visibility.
                fragment.mainHandler.post(new PasskeyTask(listCallback, 1));
                return;
        }
    }
}
