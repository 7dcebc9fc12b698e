/*
 * Dialog button handler whose kind chooses the action. Kind 0 opens this app's details screen
 * through LauncherApps for the current activity component and user, and every other kind hands the
 * activity to SecurityHelper.openPermissionSettings; CameraPermissionCheckTask uses kind 1.
 */
package app.credential4;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.LauncherApps;

import security.SecurityHelper;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public AppSettingsClickListener(int i, Activity activity) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.kind) {
            case 0:
                LauncherApps launcherApps = (LauncherApps) this.activity.getSystemService("launcherapps");
                Activity activity = this.activity;
                launcherApps.startAppDetailsActivity(activity.getComponentName(), android.os.Process.myUserHandle(), null, null);
                return;
            default:
                SecurityHelper.openPermissionSettings(this.activity);
                return;
        }
    }
}
