/*
 * Single dialog click handler shared by three screens; type selects the behaviour and target is
 * the object it acts on. Type 0 finishes a precondition activity with result 0, and type 1 records
 * the tapped index in a list choice dialog and dismisses it. Any other type starts a load on a
 * credential detail screen.
 */
package app.credential.task;

import android.content.DialogInterface;

import com.miui.passwords.credential.usermanage.CredentialDetailManageActivity;

import app.credential3.CredentialResponseTask;
import app.sync.SimpleFutureTask;

import miuix.appcompat.app.H_2;

import preference.ListChoiceDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                CredentialPreconditionActivity activity = (CredentialPreconditionActivity) target;
                activity.setResult(0);
                activity.finish();
                break;
            case 1:
                ListChoiceDialog dialog2 = (ListChoiceDialog) target;
                dialog2.clickedIndex = which;
                // -1 is DialogInterface.BUTTON_POSITIVE, so tapping an item counts as confirming
                // the choice.
                dialog2.clickedButton = -1;
                dialog.dismiss();
                break;
            default:

                CredentialDetailManageActivity activity2 = (CredentialDetailManageActivity) target;
                // While loadTask is non-null, a tap starts nothing. The progress dialog is created
                // on first use and shown again on later loads.
                if (activity2.loadTask == null){
                    if (activity2.progressDialog == null) {
                        activity2.progressDialog = new H_2(activity2);
                        activity2.progressDialog.z(activity2.getString(2131886312));
                        activity2.progressDialog.setCancelable(false);
                    }
                    activity2.progressDialog.show();
                    // The task runs CredentialResponseTask in mode 1 and reports through
                    // ResultCallback2 in mode 2, both bound to this screen.
                    activity2.loadTask = new SimpleFutureTask(new CredentialResponseTask(1, activity2), new ResultCallback2(2, activity2));
                    activity2.loadTask.execute();
                }
                break;
        }
    }
}
