/*
 * Records a cancel click on the Wi-Fi delete dialog and changes nothing else.
 */
package app.wifi;

import android.content.DialogInterface;

import app.stat.StatTrackerManager;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        StatTrackerManager.getInstance().recordClick("wifi_delete_dialog", "cancel", "1930.11.1.1.47169", null);
    }
}
