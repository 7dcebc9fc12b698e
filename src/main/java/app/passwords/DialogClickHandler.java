/*
 * Handles a dialog button click by kind, casting target to the type each kind expects. Kind 0
 * records the scanner-alert preference on cancel. Kinds 1 and 3 finish an activity. Kind 2
 * restarts an install task. Kind 4 sets the app as autofill and credential service. Any other kind
 * opens permission settings for a context. The which argument is ignored in every case.
 */
package app.passwords;

import holder.ActivityHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import analytics.MigrationHelper;

import app.install.InstallTaskHolder;
import app.logging.PasswordsUtils;
import app.main.PasswordSettingFragment;
import app.shortcut.DeepLinkInstallTask;
import app.shortcut.SharedHolder;
import app.shortcut.ShortcutTask;
import app.stat.StatTrackerManager;

import autofill2.AutofillHelper2;

import com.miui.passwords.PasswordProxyActivity;
import com.miui.passwords.credential.continuity.ContinuityAuthProxyActivity;

import miui.os.Build;

import miuix.appcompat.app.r_2;

import security.SecurityHelper;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Context context;
        switch (this.kind) {
            case 0:
                r_2 activity = (r_2) this.target;
                SharedPreferences sp = MigrationHelper.getSyncPrefs(activity);
                SharedPreferences.Editor editor = sp.edit();
                // Writes true here, the opposite of what ScannerAgreeListener writes on agree.
                // commit writes synchronously, before the log line.
                editor.putBoolean("pref_need_show_scanner_alert", true);
                editor.commit();
                PasswordsUtils.logDebug(String.join("_", "QrCodeScanProxy", "Log"), "showScannerPrivacyDialog: cancel");
                return;
            case 1:
                ((ActivityHolder) this.target).activity.finish();
                return;
            case 2:
                InstallTaskHolder holder = SharedHolder.instance;
                boolean stable = Build.IS_STABLE_VERSION;
                PasswordProxyActivity proxyActivity = (PasswordProxyActivity) this.target;
                // The stable-build flag chooses the path: a DeepLinkInstallTask on stable builds,
                // a ShortcutTask otherwise.
                if (stable) {
                    try {
                        AsyncTask pending = holder.downloadTask;
                        if (pending != null) {
                            // A previous download is cancelled without interrupting its thread and
                            // removed from the shared holder before the new task starts.
                            pending.cancel(false);
                            holder.downloadTask = null;
                        }
                        AsyncTask task = new DeepLinkInstallTask(proxyActivity);
                        // Storing the task in SharedHolder lets DialogDismissHandler kind 2 keep
                        // the proxy activity open while the task runs.
                        holder.downloadTask = (DeepLinkInstallTask) task;
                        task.execute(new Void[0]);
                    } catch (Exception e) {
                        // Any exception is logged, not rethrown.
                        PasswordsUtils.logErrorUpload("ShortcutAppManager", "startInstallByDeeplink " + e);
                    }
                } else {
                    AsyncTask previous = holder.shortcutTask;
                    if (previous != null) {
                        // cancel(true) may interrupt the previous shortcut task's thread.
                        previous.cancel(true);
                        holder.shortcutTask = null;
                    }
                    ShortcutTask shortcutTask = new ShortcutTask(0);
                    // The task keeps the application context, not the activity.
                    shortcutTask.target = proxyActivity.getApplicationContext();
                    holder.shortcutTask = shortcutTask;
                    shortcutTask.execute(new Void[0]);
                }
                return;
            case 3:
                ContinuityAuthProxyActivity continuityAuthProxyActivity = (ContinuityAuthProxyActivity) this.target;
                continuityAuthProxyActivity.finish();
                return;
            case 4:
                PasswordSettingFragment passwordSettingFragment = (PasswordSettingFragment) this.target;
                // Sets the autofill service, then points both the credential service and the
                // primary credential service at the same component.
                AutofillHelper2.setAutofillService(passwordSettingFragment.activity, "com.miui.passwords/.newautofill.MiuiAutofillService");
                AutofillHelper2.setCredentialService(passwordSettingFragment.activity,
                        "com.miui.passwords/com.miui.passwords.credential.provider.XiaomiCredentialProviderService");
                AutofillHelper2.setCredentialPrimaryService(passwordSettingFragment.activity,
                        "com.miui.passwords/com.miui.passwords.credential.provider.XiaomiCredentialProviderService");
                // Mode 4 is Context.MODE_MULTI_PROCESS. Each flag uses its own editor with
                // asynchronous apply, resetting never_show_save_ui, auto_cancel and auto_save to
                // false.
                SharedPreferences sp2 = passwordSettingFragment.activity.getSharedPreferences("multi_process", 4);
                sp2.edit().putBoolean("never_show_save_ui", false).apply();
                sp2.edit().putBoolean("auto_cancel", false).apply();
                sp2.edit().putBoolean("auto_save", false).apply();
                String block = String.join("_", "pref_key_autofill", "open");
                // Records the click under the block name pref_key_autofill_open.
                StatTrackerManager.getInstance().recordClick("PasswordSettingFragment", block, "1930.14.0.1.47174", null);
                return;
            default:
                context = (Context) this.target;
                SecurityHelper.openPermissionSettings(context);
                return;
        }
    }
}
