/*
 * Click handler for the autofill save dialog's confirm buttons: mode 0 replaces an existing
 * password with the given record, and any other mode inserts the record as a new one. Both paths
 * stamp times and write through CredentialDataManager. They toast on success or on a null record,
 * then dismiss the dialog and record the click in every case.
 */
package autofill2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.credential4.CredentialDataManager;
import app.stat.StatTrackerManager;

import app.credentialtype.PasswordRecord;

public final class SaveDialogPositiveListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PasswordSaveManager helper;
    public final PasswordRecord record;

    public SaveDialogPositiveListener(PasswordSaveManager helper, PasswordRecord record, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.record = record;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                PasswordSaveManager manager = this.helper;
                PasswordRecord newRecord = this.record;
                boolean result;
                if (newRecord != null) {
                    // Only the modification time changes on replace; the creation time is kept as
                    // the record holds it.
                    newRecord.setModificationTime(System.currentTimeMillis());
                    result = CredentialDataManager.getInstance((Context)manager.context).updatePasswordField(newRecord, true);
                    AutofillHelper2.logDebug("AutofillSaveDialogHelper", "[ Update record in DB ] autofill:  updateRecord = " + newRecord + ": updateResult = " + result);
                    // Success shows a toast, but a false update result shows none, unlike the
                    // null-record path below.
                    if (result) {
                        Toast.makeText((Context)manager.context, 2131886957, 0).show();
                    }
                } else {
                    // A null record cannot be written, so the user gets a failure toast instead.
                    AutofillHelper2.logError("AutofillSaveDialogHelper", "[ Update record in DB ] failed: null newRecord");
                    Toast.makeText((Context)manager.context, 2131886956, 0).show();
                }

                manager.dismissDialog();
                StatTrackerManager.getInstance().recordClick("AutofillSaveDialogHelper", "replace_password", "1930.17.0.1.47181",null);
                break;
            default:
                manager = this.helper;
                newRecord = this.record;
                if (newRecord != null) {
                    // One clock read feeds all three times, so creation, modification and
                    // last-used end up equal, all set to the same millisecond value.
                    long now = System.currentTimeMillis();
                    newRecord.setCreationTime(now);
                    newRecord.setModificationTime(newRecord.creationTime);
                    newRecord.setLastUsedTime(newRecord.creationTime);
                    result = CredentialDataManager.getInstance((Context)manager.context).insertNewPassword(newRecord);
                    AutofillHelper2.logDebug("AutofillSaveDialogHelper", "[ Add new to DB ] autofill: newRecord = " + newRecord + ": insertResult = " + result);
                    if (result) {
                        Toast.makeText((Context)manager.context, 2131886131, 0).show();
                    }
                } else {
                    AutofillHelper2.logError("AutofillSaveDialogHelper", "[ Add new to DB ] failed: null newRecord");
                    Toast.makeText((Context)manager.context, 2131886130, 0).show();
                }

                // dismissDialog and the stat event run whether or not the insert succeeded.
                manager.dismissDialog();
                StatTrackerManager.getInstance().recordClick("AutofillSaveDialogHelper", "save_password", "1930.17.0.1.47181",null);
        }

    }
}
