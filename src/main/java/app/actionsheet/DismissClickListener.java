/*
 * Click handler that plays haptic feedback on the clicked view, when there is one, and then
 * dismisses the dialog held by the host controller.
 */
package app.actionsheet;

import android.view.View;

import miuix.view.HapticCompat;

public final class DismissClickListener implements View.OnClickListener {
    public final DialogController host;

    public DismissClickListener(DialogController host) {
        this.host = host;
    }

    @Override
    public void onClick(android.view.View v) {
        if (v != null) {
            HapticCompat.performHapticFeedbackAsync(v, miuix.view.g_2.z, miuix.view.g_2.g);
        }
        DialogController ctl = this.host;
        ctl.dialog.dismiss();
    }
}
