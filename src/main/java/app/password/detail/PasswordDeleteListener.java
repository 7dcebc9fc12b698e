/*
 * Handles clicks in the password delete dialogs of the detail screen. Index 0 and 2 close the host
 * and record a cancel, 1 deletes only the encrypted password, and any other index deletes the
 * whole item. entryType is the event name that trackEvent records for every choice.
 */
package app.password.detail;

import android.content.DialogInterface;
import android.util.Log;

import com.miui.passwords.PasswordMainActivity;

import app.format.annotations.FutureCallback;
import app.main.ConfigHolder;

import app.credential4.CredentialDataManager;
import app.credential4.CredentialDataManager2;

public final class PasswordDeleteListener implements DialogInterface.OnClickListener {
    public final int index;
    public final String entryType;
    public final PasswordDetailFragment fragment;

    public PasswordDeleteListener(PasswordDetailFragment fragment, String entryType, int index) {
        super();
        this.index = index;
        this.fragment = fragment;
        this.entryType = entryType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            case 0: {
                PasswordDetailFragment detail = this.fragment;
                detail.host.dismiss();
                detail.trackEvent(this.entryType, "cancel");
                break;
            }
            case 1: {
                PasswordDetailFragment detail = this.fragment;
                // Deleting only the password keeps the passkey: cipherText becomes empty and the
                // TOTP info is dropped. When a passkey remains, the version becomes 2, so
                // AllPasswordsFragment.openPasswordDetail later opens the entry on the passkey
                // route.
                if (CredentialDataManager.getInstance(detail.M0()).deletePasswordField(detail.passwordInfo.accountUuid)) {
                    CredentialDataManager2.instance.restartPasswordFetch(detail.M0(), null, 0);
                    detail.hasUsername = false;
                    detail.passwordInfo.cipherText = "";
                    detail.passwordInfo.totpInfo = null;
                    detail.usernameLayout.setVisibility(8);
                    if (detail.hasPasskey) {
                        detail.passwordInfo.version = 2;
                    }

                    detail.viewModel.primaryState.h(detail.passwordInfo);
                    ((PasswordMainActivity) detail.mainHost).dataCache.updateSearchResults(1, detail.passwordInfo);
                } else {
                    Log.e("PasswordDetailFragment_Log", "delete encrypted password failed");
                    String message = detail.f0(2131886727);
                    FutureCallback.copyToClipboard(detail.M0(), message, message, message, detail.host);
                }

                // The event is recorded whether or not the delete succeeded.
                detail.trackEvent(this.entryType, "delete");
                break;
            }
            case 2: {
                PasswordDetailFragment detail = this.fragment;
                detail.host.dismiss();
                detail.trackEvent(this.entryType, "cancel");
                break;
            }
            default: {
                PasswordDetailFragment detail = this.fragment;
                // Success is decided by the password delete alone. The passkey delete runs only
                // when a passkey is linked, and its result is not checked.
                boolean deleted = CredentialDataManager.getInstance(detail.M0()).deletePasswordField(detail.passwordInfo.accountUuid);
                if (detail.passwordInfo.passkeyInfo != null) {
                    CredentialDataManager.getInstance(detail.M0()).deletePasskeyField(detail.passwordInfo.passkeyInfo.accountUuid);
                }

                if (deleted) {
                    CredentialDataManager2.instance.restartPasswordFetch(detail.M0(), null, 0);
                    ConfigHolder.instance.refresh();
                    detail.d0().Q();
                    // A full delete goes to secondaryState and search group 2, whereas a
                    // password-only delete uses primaryState and group 1.
                    detail.viewModel.secondaryState.h(detail.passwordInfo);
                    ((PasswordMainActivity) detail.mainHost).dataCache.updateSearchResults(2, detail.passwordInfo);
                } else {
                    String message = detail.f0(2131886727);
                    FutureCallback.copyToClipboard(detail.M0(), message, message, message, detail.host);
                    Log.e("PasswordDetailFragment_Log", "delete all failed ");
                }

                detail.trackEvent(this.entryType, "delete");
                break;
            }
        }
    }
}
