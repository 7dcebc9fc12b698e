/*
 * Handles the two buttons of the scanner's camera-permission prompt and records the choice under
 * "pref_scanner_camera_permission" in the sync preferences. Kind 0 stores 3 and dismisses the
 * dialog. Any other kind stores 1 and starts the scanner through PasswordController, using the
 * fragment manager, action-mode host and fragment carried in ScannerDialogArgs.
 */
package app.credential4;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import actionmode.ActionModeHost;
import analytics.MigrationHelper;
import app.credential.task.PasswordController;
import app.passwords.ScannerDialogArgs;
import app.totp2.TotpCaptchaPhoneFragment;

public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;
    public final ScannerDialogArgs scanRequest;

    public CameraPermissionClickListener(Activity activity, ScannerDialogArgs args, int i) {
        this.kind = i;
        this.activity = activity;
        this.scanRequest = args;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.kind) {
            case 0:
                Activity activity = this.activity;
                SharedPreferences.Editor edit = MigrationHelper.getSyncPrefs(activity).edit();
                edit.putInt("pref_scanner_camera_permission", 3);
                // commit writes synchronously, so the stored value is in place before the dialog
                // closes or the scanner starts.
                edit.commit();
                dialogInterface.dismiss();
                this.scanRequest.controller.getClass();
                return;
            default:
                Activity activity2 = this.activity;
                SharedPreferences.Editor edit2 = MigrationHelper.getSyncPrefs(activity2).edit();
                edit2.putInt("pref_scanner_camera_permission", 1);
                edit2.commit();
                ScannerDialogArgs args = this.scanRequest;
                args.controller.getClass();
                ActionModeHost actionModeHost = args.actionMode;
                TotpCaptchaPhoneFragment fragment = args.fragment;
                PasswordController.startScanner(activity2, args.fragmentManager, actionModeHost, fragment);
                return;
        }
    }
}
