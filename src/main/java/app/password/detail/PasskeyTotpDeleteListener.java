/*
 * Handles button clicks in the confirmation dialogs of the password detail screen, with mode
 * choosing the action. Modes 0 and 2, and any value above 3, close the host dialog and record a
 * cancel event; mode 1 deletes the passkey field, and mode 3 clears the TOTP data of the shown
 * password. After a successful delete, the fragment's flags, layout and passwordInfo are updated,
 * the password fetch restarts, and the changed info goes to a view model state and the search
 * cache. A failure passes a string resource to FutureCallback.copyToClipboard together with the
 * host.
 */
package app.password.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.List;

import app.format.annotations.FutureCallback;
import app.credential.task.PasswordController;
import app.logging.LogUtils;
import app.cache.PasswordCache;
import result.QueryResult;
import app.main.ConfigHolder;
import app.wifi2.AnalyzerRepository;
import app.credential4.CredentialDataManager;
import app.credential4.CredentialDataManager2;
import app.credentialtype.PasswordRecord;

public final class PasskeyTotpDeleteListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PasswordDetailFragment fragment;

    public PasskeyTotpDeleteListener(PasswordDetailFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * This constructor always selects mode 0, the give_up cancel action.
     */
    public PasskeyTotpDeleteListener(PasswordDetailFragment fragment, PasswordController controller) {
        super();
        this.mode = 0;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                PasswordDetailFragment detail = this.fragment;
                detail.host.dismiss();
                detail.trackEvent("give_up", "cancel");
                break;
            }
            case 1: {
                PasswordDetailFragment detail = this.fragment;
                // Success depends on what deletePasskeyField returns. After a success, hasPasskey,
                // passkeyInfo and the passkey row are cleared, and the updated info goes to
                // primaryState and to search results group 1.
                if (CredentialDataManager.getInstance(detail.M0()).deletePasskeyField(detail.passwordInfo.passkeyInfo.accountUuid)) {
                    CredentialDataManager2.instance.restartPasswordFetch(detail.M0(), null, 0);
                    detail.hasPasskey = false;
                    detail.passwordInfo.passkeyInfo = null;
                    detail.passkeyLayout.setVisibility(8);
                    detail.viewModel.primaryState.h(detail.passwordInfo);
                    ((PasswordMainActivity) detail.mainHost).dataCache.updateSearchResults(1, detail.passwordInfo);
                } else {
                    Log.e("PasswordDetailFragment_Log", "delete pass key  failed");
                    String message = detail.f0(2131886727);
                    FutureCallback.copyToClipboard(detail.M0(), message, message, message, detail.host);
                }

                // The delete event is recorded whether or not the delete succeeded; the same holds
                // for the TOTP branch.
                detail.trackEvent("delete_passkey", "delete");
                break;
            }
            case 2: {
                PasswordDetailFragment detail = this.fragment;
                detail.host.dismiss();
                detail.trackEvent("delete_passkey", "cancel");
                break;
            }
            case 3: {
                String[] args = new String[1];
                PasswordDetailFragment detail = this.fragment;
                CredentialDataManager manager = CredentialDataManager.getInstance(detail.M0());
                // The uuid fills the single query argument and later keys both the update and the
                // cache removal.
                String uuid = args[0] = detail.passwordInfo.accountUuid;
                Context context = (Context) manager.primary;
                QueryResult result = AnalyzerRepository.getDatabase(context).query(PasswordRecord.class, "accountUUID = ?", args);
                List records;
                boolean deleted;
                // Only the first matching record is examined. A failed query or no match counts as
                // a failed delete.
                if (result.success && !(records = (List) result.data).isEmpty()) {
                    PasswordRecord record = (PasswordRecord) records.get(0);
                    int itemType = record.localStatus;
                    // Records with localStatus 2 or 3 are refused and reported as a failed delete.
                    if (itemType != 2 && itemType != 3) {
                        // keep the record and clear only its TOTP fields
                        PasswordRecord update = new PasswordRecord();
                        update.setAccountUuid(uuid);
                        update.setTotpSecret(null);
                        update.setTotpAlgorithm(null);
                        update.setTotpIssuer(null);
                        // Along with the cleared secret, algorithm and issuer, digits go back to
                        // 6, localStatus becomes 1, and the modification time is set to now.
                        update.setTotpDigits(6);
                        update.setLocalStatus(1);
                        update.setModificationTime(System.currentTimeMillis());
                        String recordKey = update.accountUuid;
                        QueryResult updateResult = AnalyzerRepository.getDatabase(context).update(update, recordKey);
                        deleted = updateResult.success;
                        LogUtils.info("CredentialDataManager",
                                "deleteOnlyTotpItemInDetail --> update item = " + deleted + " , " + updateResult.getMessage());
                        if (deleted) {
                            // The cached entry is dropped only after the update succeeds.
                            PasswordCache.entries.remove(recordKey);
                        }
                    } else {
                        LogUtils.warn("CredentialDataManager",
                                "deleteOnlyTotpFieldInDetail --> invalid operation delete " + record);
                        deleted = false;
                    }
                } else {
                    LogUtils.warn("CredentialDataManager",
                            "deleteOnlyTotpFieldInDetail --> not contains password , do not delete!");
                    deleted = false;
                }

                if (deleted) {
                    CredentialDataManager2.instance.restartPasswordFetch(detail.M0(), null, 0);
                    detail.hasTotp = false;
                    detail.passwordInfo.totpInfo = null;
                    detail.totpLayout.setVisibility(8);
                    // When the screen was opened from the TOTP list, the change goes to
                    // secondaryState and search group 2; otherwise it goes to primaryState and
                    // group 1, as after a passkey delete.
                    if (!TextUtils.isEmpty(detail.fromSource) && detail.fromSource.equals("from_totp")) {
                        PasswordDisplayInfo info = detail.passwordInfo;
                        detail.viewModel.secondaryState.h(info);
                        ((PasswordMainActivity) detail.mainHost).dataCache.updateSearchResults(2, detail.passwordInfo);
                    } else {
                        PasswordDisplayInfo info = detail.passwordInfo;
                        detail.viewModel.primaryState.h(info);
                        ((PasswordMainActivity) detail.mainHost).dataCache.updateSearchResults(1, detail.passwordInfo);
                    }

                    ConfigHolder.instance.refresh();
                } else {
                    Log.e("PasswordDetailFragment_Log", "delete totp failed");
                    String message = detail.f0(2131886727);
                    FutureCallback.copyToClipboard(detail.M0(), message, message, message, detail.host);
                }

                detail.trackEvent("delete_totp", "delete");
                break;
            }
            default: {
                PasswordDetailFragment detail = this.fragment;
                detail.host.dismiss();
                detail.trackEvent("delete_totp", "cancel");
                break;
            }
        }
    }
}
