/*
 * Reacts to changes in the fragment's view-model states, with the int given at construction
 * picking the reaction. Both reactions refresh the password cache, and both skip all work when
 * UiUtils reports the fragment unavailable. Type 1 also drops a pending detail that belongs to the
 * changed account, and in theme mode 3 it reopens the default content.
 */
package app.totp2;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.cloudrequest.UiUtils;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

public final class PasswordObserver implements Observer {
    /**
     * In theme mode 3 only, TotpCaptchaPhoneFragment.v0 attaches type 0 to primaryState and type 1
     * to secondaryState.
     */
    public final int switching_field;
    public final TotpCaptchaPhoneFragment fragment;

    public PasswordObserver(TotpCaptchaPhoneFragment fragment, int i) {
        this.switching_field = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.switching_field) {
            case 0:
                PasswordDisplayInfo passwordDisplayInfo = (PasswordDisplayInfo) t;
                TotpCaptchaPhoneFragment fragment = this.fragment;
                if (!UiUtils.isFragmentUnavailable(fragment)) {
                    fragment.queryAndUpdateAllPasswordsCache();
                    return;
                }
                return;
            default:
                PasswordDisplayInfo passwordDisplayInfo2 = (PasswordDisplayInfo) t;
                Log.d("TotpCaptchaPhoneFragment_Log", "DeletedPasswordItem observe: onChanged, passwordDisplayInfo = " + passwordDisplayInfo2);
                TotpCaptchaPhoneFragment fragment2 = this.fragment;
                if (!UiUtils.isFragmentUnavailable(fragment2)) {
                    fragment2.queryAndUpdateAllPasswordsCache();
                    PasswordDisplayInfo passwordDisplayInfo3 = fragment2.pendingInfo;
                    // Once pendingInfo is cleared, a later V0 in mode 3 opens the default content
                    // instead of this account's detail. The equals call is made on the pending
                    // item's accountUuid.
                    if (passwordDisplayInfo3 != null && passwordDisplayInfo3.accountUuid.equals(passwordDisplayInfo2.accountUuid)) {
                        fragment2.pendingInfo = null;
                    }
                    if (fragment2.themeMode == 3) {
                        fragment2.openDefaultContent();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
