/*
 * Handles the dismissal of three different dialogs, with mode choosing which one and target
 * holding the owner object. Mode 0 cleans up after the autofill save dialog and may open the main
 * passwords screen. Mode 1 acts on the choice made in the TOTP secret-key dialog, either
 * submitting typed text or starting the QR scanner. Any other mode refreshes a settings fragment's
 * autofill preference. Mode and target must agree, because a wrong pairing fails with a
 * ClassCastException.
 */
package autofill2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.miui.passwords.PasswordsApp;

import androidx.fragment.app.l_2;

import actionmode.ActionModeHost;
import analytics.MigrationHelper;
import app.cloudrequest.UiUtils;
import app.credential.task.PasswordController;
import app.credential4.OsVersion;
import app.logging.PasswordsUtils;
import app.main.PasswordSettingFragment;
import app.password.util.PasswordHelper;
import app.passwords.DialogClickHandler;
import app.passwords.ScannerAgreeListener;
import app.totp2.TotpCaptchaPhoneFragment;
import passwords.ProviderUtils;
import receiver.DebugModeReceiver;
import enums.FetchModeMapper;

import miuix.appcompat.app.k_2;
import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public DialogDismissListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                PasswordSaveManager manager = (PasswordSaveManager)target;
                // Unregistering a receiver that is not registered throws, for example on a second
                // dismissal, so the error is only logged and cleanup continues.
                try {
                    ((Context)manager.context).unregisterReceiver((DebugModeReceiver)manager.receiver);
                } catch (Exception e) {
                    ProviderUtils.logError(e, "showDialog: onDismiss, e: ", "AutofillSaveDialogHelper");
                }

                // The pending request is cleared before the main screen opens, so a later
                // dismissal does not open it again.
                if (!TextUtils.isEmpty((String)manager.pendingOpenRequest)) {
                    manager.pendingOpenRequest = "";
                    PasswordHelper.openPasswordsMain((Context)manager.context, "autofill_save_dialog");
                }
                break;
            case 1:
                TotpCaptchaPhoneFragment fragment = ((TotpCaptchaPhoneFragment)target);
                StringBuilder message = new StringBuilder("onDismiss: action = ");
                int action = fragment.displayMode;
                String actionName;
                // The action name is only used in the log; any value outside 1 to 4 prints as
                // "null".
                switch (action) {
                    case 1:
                        actionName = "USE_INPUT_SECRET_KEY";
                        break;
                    case 2:
                        actionName = "USE_QR_SCANNER";
                        break;
                    case 3:
                        actionName = "CANCEL";
                        break;
                    case 4:
                        actionName = "NO_ACTION";
                        break;
                    default:
                        actionName = "null";
                }

                message.append(actionName);
                Log.d("TotpCaptchaPhoneFragment_Log", message.toString());
                // FetchModeMapper turns displayMode into a choice: 0 reads the typed key from the
                // dialog, 1 starts the scanner, and any other value does nothing before the reset
                // below.
                int choice = FetchModeMapper.ordinalOf(fragment.displayMode);
                if (choice != 0) {
                    if (choice == 1) {
                        Log.d("TotpCaptchaPhoneFragment_Log", "onActivityResult: requestCode  -> onRequestScanQrCode");
                        r_2 activity = fragment.activity;
                        ActionModeHost host = fragment.host;
                        Context appContext = PasswordsApp.appContext;
                        int defaultValue = OsVersion.DEFAULT_VALUE;
                        Intent miuiScanIntent = new Intent("miui.intent.action.scanbarcode");
                        String scanAction;
                        // Prefers the MIUI scan action when some activity resolves it, otherwise
                        // falls back to the generic Android action.
                        if (appContext.getPackageManager().resolveActivity(miuiScanIntent, 65536) == null) {
                            scanAction = "android.intent.action.scanbarcode";
                        } else {
                            scanAction = "miui.intent.action.scanbarcode";
                        }

                        Intent scanIntent = new Intent(scanAction);
                        int scannerAvailable;
                        // scannerAvailable becomes 1 only if an activity handles the chosen
                        // action; for the MIUI action this repeats the lookup above.
                        if (appContext.getPackageManager().resolveActivity(scanIntent, 65536) != null) {
                            scannerAvailable = 1;
                        } else {
                            scannerAvailable = 0;
                        }

                        l_2 launcher = fragment.activityResultLauncher;
                        // The privacy prompt is shown only when a scanner resolved and
                        // pref_need_show_scanner_alert is true, which is its default, and
                        // ScannerAgreeListener receives the launcher, host and fragment. In every
                        // other case, including when no scanner resolved,
                        // PasswordController.openScanner is called directly.
                        if (scannerAvailable != 0 && MigrationHelper.getSyncPrefs(activity).getBoolean("pref_need_show_scanner_alert", true)) {
                            PasswordsUtils.logDebug("QrCodeScanProxy_Log", "openScanner: showScannerPrivacyDialog");
                            k_2 builder = new k_2(activity);
                            builder.j(activity.getString(2131886801));
                            builder.c(false);
                            builder.l(2131886802, new DialogClickHandler(0, activity));
                            builder.s(2131886803, new ScannerAgreeListener(activity, launcher, host, fragment));
                            host.setMenu(builder.a());
                        } else {
                            PasswordsUtils.logDebug("QrCodeScanProxy_Log", "openScanner: openScanner");
                            PasswordController.getInstance().openScanner(activity, launcher, host, fragment);
                        }
                    }
                } else {
                    // The typed text is read from the dialog's EditText; an empty field still
                    // reaches handleInputOrScanResult as an empty string.
                    EditText input = (EditText)((p_2)dialog).findViewById(2131362157);
                    fragment.handleInputOrScanResult(input.getText().toString());
                }

                // Resetting to 4, the value logged as NO_ACTION, happens after every choice, so
                // the next dismissal starts from no action.
                fragment.displayMode = 4;
                break;
            default:
                int initMarker = PasswordSettingFragment.DEFAULT_VALUE;
                PasswordSettingFragment settingFragment = (PasswordSettingFragment)target;
                // The settings fragment may be gone by the time the dialog closes, so the
                // preference is refreshed only while UiUtils reports the fragment available.
                if (!UiUtils.isFragmentUnavailable(settingFragment)) {
                    settingFragment.updateAutofillPreference();
                }
        }

    }
}
