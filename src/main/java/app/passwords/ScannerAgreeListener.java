/*
 * On the agree button of the scanner privacy dialog, logs the choice and stores false under the
 * scanner-alert preference key. It then opens the scanner through the shared PasswordController
 * with the four values captured at construction. The preference is written with commit, so it is
 * stored before the scanner opens. The cancel path in DialogClickHandler kind 0 writes true under
 * the same key.
 */
package app.passwords;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.l_2;

import actionmode.ActionModeHost;

import analytics.MigrationHelper;

import app.credential.task.PasswordController;
import app.logging.PasswordsUtils;
import app.totp2.TotpCaptchaPhoneFragment;

import miuix.appcompat.app.r_2;

public final class ScannerAgreeListener implements DialogInterface.OnClickListener {
    public final r_2 activity;
    public final l_2 fragmentManager;
    public final ActionModeHost callback;
    public final TotpCaptchaPhoneFragment listener;

    public ScannerAgreeListener(r_2 a, l_2 fm, ActionModeHost cb, TotpCaptchaPhoneFragment l) {
        this.activity = a;
        this.fragmentManager = fm;
        this.callback = cb;
        this.listener = l;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        PasswordsUtils.logDebug(String.join("_", "QrCodeScanProxy", "Log"), "showScannerPrivacyDialog: agree and openScanner");
        r_2 activity = this.activity;
        SharedPreferences sp = MigrationHelper.getSyncPrefs(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("pref_need_show_scanner_alert", false);
        editor.commit();
        PasswordController.getInstance().openScanner(activity, this.fragmentManager, this.callback, this.listener);
    }
}
