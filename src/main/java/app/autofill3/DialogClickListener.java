/*
 * A single listener class serves the three buttons of AppPickerDialog, with mode selecting what a
 * click does.
 */
package app.autofill3;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode; public final AppPickerDialog owner;

    public DialogClickListener(AppPickerDialog owner, int variant) {
        this.mode = variant; this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.dismiss();
                break;
            // Confirm: clearing isCanceled before dismiss lets createResult return the selected
            // app. Mode 0 and any other value only dismiss, so the dialog stays canceled.
            case 1:
                BaseDialog activity = this.owner;
                activity.isCanceled = false;
                activity.dismiss();
                break;
            default:
                this.owner.dismiss();
                break;
        }
    }
}
