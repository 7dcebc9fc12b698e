/*
 * Forwards a dialog's show event to the controller's user show listener unless the dialog's flag
 * is set. That flag is expanded on ActionSheetBase and cancelable on ActionSheetDialog.
 * DialogDismissHandler clears it after it reports a dismiss.
 */
package app.actionsheet;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DialogController owner;

    public DialogShowListener(DialogController controller) {
        this.owner = controller;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        boolean targetExpanded;
        if (dialog instanceof ActionSheetBase) {
            targetExpanded = ((ActionSheetBase) dialog).expanded;
        } else {
            // Any other dialog type counts as unflagged, so the listener always fires for it.
            targetExpanded = dialog instanceof ActionSheetDialog ? ((ActionSheetDialog) dialog).cancelable : false;
        }
        DialogInterface.OnShowListener userListener = this.owner.showListener;
        if (userListener != null && !targetExpanded) {
            userListener.onShow(dialog);
        }
    }
}
