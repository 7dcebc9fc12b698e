/*
 * Handles the buttons of the purge confirmation dialog for one recently deleted item. Type 0
 * purges either a passkey, or a password record together with any linked passkey. On success it
 * closes the detail where the host mode allows it, posts the item to the view model so the list
 * removes it, and reloads ConfigHolder. On failure it logs and shows an error dialog. Any other
 * type passes the cancel to the fragment's callback.
 */
package app.passwords.list;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.Collections;
import java.util.List;

import app.format.annotations.FutureCallback;
import app.credential4.CredentialDataManager;
import app.credentialtype.PasswordRecord;
import app.credential2.IntentUtils;
import app.logging.PasswordsUtils;
import app.state.StatusViewModel;
import app.config.ConfigHolder;
import result.QueryResult;
import app.database.DatabaseManager;

public final class PurgeConfirmListener implements DialogInterface.OnClickListener {

    public final int type;
    public final RecentlyDeletedItemFragment fragment;

    public PurgeConfirmListener(RecentlyDeletedItemFragment recentlyDeletedItemFragment, int i) {
        this.type = i;
        this.fragment = recentlyDeletedItemFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RecentlyDeletedItemFragment recentlyDeletedItemFragment = this.fragment;
        switch (this.type) {
            case 0:
                boolean isPasskey = recentlyDeletedItemFragment.isPasskey();
                boolean passkeyPurged = false;
                boolean passwordPurged;
                boolean hasPasskey;
                if (isPasskey) {
                    // A passkey item is purged by itemKey. The password flags stay false, and only
                    // passkeyPurged decides success below.
                    passkeyPurged = CredentialDataManager.getInstance(recentlyDeletedItemFragment.requireContext()).purgePasskeyField(recentlyDeletedItemFragment.itemKey);
                    passwordPurged = false;
                    hasPasskey = false;
                } else {
                    // Records before purging whether a linked passkey exists, so that passkey is
                    // purged too and its result is required for success.
                    hasPasskey = recentlyDeletedItemFragment.passwordInfo.passkeyInfo != null;
                    CredentialDataManager instance = CredentialDataManager.getInstance(recentlyDeletedItemFragment.requireContext());
                    String str = recentlyDeletedItemFragment.itemKey;
                    String[] selectionArgs = new String[]{str};
                    Context context = (Context) instance.primary;
                    // Looks the record up by accountUUID using itemKey. Only the first matching
                    // row is used.
                    QueryResult queryResult = DatabaseManager.getInstance(context).query(PasswordRecord.class, "accountUUID = ?", selectionArgs);
                    boolean querySuccess = queryResult.success;
                    String queryMessage = queryResult.getMessage();
                    List records = (List) queryResult.data;
                    PasswordsUtils.logInfo("CredentialDataManager",
                            "purgePasswordField --> query db item = " + querySuccess + " , " + queryMessage + " , " + records.size());
                    // If the query fails or finds no rows, passwordPurged is false. The linked
                    // passkey purge below still runs in that case.
                    if (querySuccess && !records.isEmpty()) {
                        PasswordRecord passwordRecord = (PasswordRecord) records.get(0);
                        // the record is known to the server, so it is only marked as purged for the sync to finish
                        if (!TextUtils.isEmpty(passwordRecord.recordId) && !TextUtils.isEmpty(passwordRecord.cloudStatus)) {
                            // The update uses a new record that carries only the UUID, localStatus 3 and
                            // the current time.
                            PasswordRecord updatedRecord = new PasswordRecord();
                            updatedRecord.setAccountUuid(str);
                            updatedRecord.setLocalStatus(3);
                            updatedRecord.setModificationTime(System.currentTimeMillis());
                            // The update is keyed by the UUID, and its success counts as the
                            // password being purged.
                            QueryResult updateResult = DatabaseManager.getInstance(context).update(updatedRecord, updatedRecord.accountUuid);
                            passwordPurged = updateResult.success;
                            PasswordsUtils.logInfo("CredentialDataManager",
                                    "purgePasswordField --> update db item = " + passwordPurged + " , " + updateResult.getMessage());
                        } else {
                            // A record the server does not know is deleted outright by UUID.
                            QueryResult purgeResult = DatabaseManager.getInstance(context).delete(PasswordRecord.class, Collections.singletonList(str));
                            passwordPurged = purgeResult.success;
                            PasswordsUtils.logInfo("CredentialDataManager",
                                    "purgePasswordField --> purge db item = " + passwordPurged + " , " + purgeResult.getMessage());
                        }
                    } else {
                        passwordPurged = false;
                    }
                    if (hasPasskey) {
                        // The linked passkey is purged by its own accountUuid, not by itemKey.
                        passkeyPurged = CredentialDataManager.getInstance(recentlyDeletedItemFragment.requireContext()).purgePasskeyField(recentlyDeletedItemFragment.passwordInfo.passkeyInfo.accountUuid);
                    }
                }
                // For a passkey item, success needs passkeyPurged. For a password item, it needs
                // passwordPurged, and also passkeyPurged when a passkey is linked. For example, a
                // linked password that updates but whose passkey purge fails takes the failure
                // path.
                if (recentlyDeletedItemFragment.isPasskey() && passkeyPurged
                        || !recentlyDeletedItemFragment.isPasskey() && (!hasPasskey && passwordPurged || hasPasskey && passwordPurged && passkeyPurged)) {
                    RecentlyDeletedHostFragment parentFragment = recentlyDeletedItemFragment.parentFragment;
                    // The detail page is closed only when the host is in mode three or mode one.
                    if (parentFragment != null && (IntentUtils.isModeThree(parentFragment) || IntentUtils.isModeOne(parentFragment))) {
                        parentFragment.d0().Q();
                    }
                    // The tag picks the LiveData that receives the item. "passkey_tag" goes to
                    // statusState, which DeletedItemObserver kind 0 handles, and "password_tag"
                    // goes to detailState, which kind 1 handles. The tag comes from the bundle
                    // built by openPasskeyDetail or openPasswordDetail.
                    if (!TextUtils.isEmpty(recentlyDeletedItemFragment.deletedItemTag) && recentlyDeletedItemFragment.deletedItemTag.equals("passkey_tag")) {
                        StatusViewModel statusViewModel = recentlyDeletedItemFragment.viewModel;
                        PasskeyDisplayInfo passkeyDisplayInfo = recentlyDeletedItemFragment.passkeyInfo;
                        statusViewModel.statusState.h(passkeyDisplayInfo);
                    }
                    if (!TextUtils.isEmpty(recentlyDeletedItemFragment.deletedItemTag) && recentlyDeletedItemFragment.deletedItemTag.equals("password_tag")) {
                        StatusViewModel statusViewModel2 = recentlyDeletedItemFragment.viewModel;
                        PasswordDisplayInfo passwordDisplayInfo = recentlyDeletedItemFragment.passwordInfo;
                        statusViewModel2.detailState.h(passwordDisplayInfo);
                    }
                    ConfigHolder.instance.reload();
                    return;
                }
                Log.e("RecentlyDeletedItemFragment", "recently delete encrypted password failed");
                String string = recentlyDeletedItemFragment.getString(2131886727);
                // On failure the same resource string is passed in all three text positions of the
                // dialog.
                FutureCallback.showDialog(recentlyDeletedItemFragment.hostActivity, string, string, string, recentlyDeletedItemFragment.callback);
                return;
            default:
                // Every type other than 0, such as the dialog's other button, only forwards the
                // cancel to the fragment's callback.
                recentlyDeletedItemFragment.callback.onCancel();
                return;
        }
    }
}
