/*
 * Cancels the owning controller's dialog on click, but only while the controller's cancelable flag
 * is set; otherwise the click does nothing.
 */
package app.actionsheet;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final DialogController owner;

    public CancelClickListener(DialogController dialogController) {
        this.owner = dialogController;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.cancelable) {
            this.owner.dialog.cancel();
        }
    }
}
