/*
 * Click handler for the autofill save dialog's cancel action: in every mode it dismisses the
 * dialog through PasswordSaveManager and then records a "cancel" click with StatTrackerManager.
 */
package autofill2;

import android.content.DialogInterface;

import app.stat.StatTrackerManager;

public final class SaveDialogCancelListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PasswordSaveManager helper;

    public SaveDialogCancelListener(PasswordSaveManager helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                this.helper.dismissDialog();
                StatTrackerManager.getInstance().recordClick("AutofillSaveDialogHelper", "cancel", "1930.17.0.1.47181",null);
                break;
            // Any mode other than 0 does exactly what mode 0 does.
            default:
                this.helper.dismissDialog();
                StatTrackerManager.getInstance().recordClick("AutofillSaveDialogHelper", "cancel", "1930.17.0.1.47181",null);
        }

    }
}
