/*
 * Receives dialog results and routes each one to one of six targets, chosen by the int given with
 * the target at construction. A password-save result updates the TOTP fragment (0) or the main
 * list fragment (default). The update is a status mode or message plus a cache refresh, and on the
 * main list also navigation to the new entry's detail and an analytics event. Case 1 fills an
 * add-password dialog from a picked app. Case 2 answers an autofill request and closes the
 * activity. Cases 3 and 4 store a chosen record on a list dialog and dismiss it.
 */
package app.totp2;

import mainhost.Registries;

import android.os.Bundle;
import android.service.autofill.Dataset;
import android.text.TextUtils;
import android.view.View;

import app.async.AnalyticsEventSink;
import app.async.PwdCallback;

import app.autofill3.AccountListDialog;
import app.autofill3.AddPasswordDialog;
import app.autofill3.KeyboardShowTask;
import app.autofill3.ResultCallback;
import app.autofill3.TotpDialog;

import app.credential.SyncManager;

import app.main.MainContainerFragment;

import app.navigator.NavigationController;

import app.password.detail.PasswordDetailFragment;

import app.stat.StatTrackerManager;

import app.util.log.Logger2;

import com.miui.passwords.datacenter.model.AppInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.drawerdialog.AutofillIntentActivity;

import convert.DisplayInfoConverter;

import app.autofill2.FillResponseBuilder;

import app.credentialtype.PasswordRecord;

import java.util.HashMap;

import secureservice.PwdLeakManager;

import autofill2.AutofillHelper2;

import navigation.NavigationRequest;

import app.format.annotations.S_2;

public final class ResultHandler implements ResultCallback {
    public final Object target;
    /**
     * Selects the case in onResult, and so the type target must have; a wrong pairing fails with
     * ClassCastException.
     */
    public final int switching_field;

    @Override // app.autofill3.ResultCallback
    public final void onResult(Object record, boolean arg) {
        switch (switching_field) {
            case 0:
                TotpCaptchaPhoneFragment fragment = (TotpCaptchaPhoneFragment) target;
                PasswordRecord result = (PasswordRecord) record;
                fragment.getClass();
                // When arg is true the result is ignored. Otherwise a non-null record sets the
                // success mode on the host, reloads the list and calls
                // Registries.ConfigHolder.register, while a null record sets the other mode.
                if (arg) {
                    // Do nothing
                } else if (result != null) {
                    fragment.host.setMode(2131886134);
                    fragment.queryAndUpdateAllPasswordsCache();
                    Registries.ConfigHolder.register();
                } else {
                    fragment.host.setMode(2131886135);
                }
                break;
            case 1:
                AppInfo appInfo = (AppInfo) record;
                AddPasswordDialog dialog = (AddPasswordDialog) target;
                View view = dialog.focusedView;
                // Focus returns to the field that had it before the picker, and the keyboard task
                // runs 100 ms later. This is skipped when that field was the label input or no
                // field was recorded.
                if (view != null && view != dialog.labelInput) {
                    view.requestFocus();
                    dialog.focusedView.postDelayed(new KeyboardShowTask(dialog, 0), 100L);
                }
                if (appInfo != null) {
                    boolean empty = TextUtils.isEmpty(dialog.packageName);
                    dialog.appInfo = appInfo;
                    dialog.refreshAppInfo();
                    boolean z3 = TextUtils.isEmpty(appInfo.packageName) && TextUtils.isEmpty(appInfo.domain);
                    // If the picked app has a package or domain, the label becomes appInfo.name
                    // and is locked. Otherwise the label stays editable: it is set to dialog.label
                    // when the dialog had no package name before the pick, and cleared when it had
                    // one. For example, an empty packageName and a label "work" give "work".
                    dialog.labelInput.setText(z3 ? !empty ? "" : dialog.label : appInfo.name);
                    dialog.labelInput.setEnabled(z3);
                    dialog.updateSaveState();
                }
                break;
            case 2:
                PasswordRecord passwordRecord2 = (PasswordRecord) record;
                int i = AutofillIntentActivity.requestCodeCounter;
                AutofillIntentActivity activity = (AutofillIntentActivity) target;
                Dataset dataset = null;
                // A null record yields no dataset, so no reply is sent; in both cases the dialog
                // reference is dropped and the activity finishes.
                if (passwordRecord2 == null) {
                    activity.getClass();
                } else {
                    dataset = FillResponseBuilder.buildAccountPasswordDataset(activity, activity.pageFiller, passwordRecord2, false);
                    AutofillHelper2.logDebug("AutofillIntentActivity_Log", "autofill: build new result intent, dataset = " + dataset);
                }
                if (dataset != null) {
                    activity.replyWithDataset(dataset);
                }
                activity.passwordListDialog = null;
                Logger2.log(3, null, new Object[]{"AutofillIntentActivity_Log", "AutofillPasswordListDialog dismiss - > finish"});
                activity.finish();
                break;
            case 3:
                PasswordRecord passwordRecord3 = (PasswordRecord) record;
                PwdCallback pwdCallback = (PwdCallback) target;
                AccountListDialog accountListDialog = (AccountListDialog) pwdCallback.secondary;
                // Only a result with arg false marks the dialog as not canceled and stores the
                // record before dismiss; with arg true the dialog is left as it is.
                if (!arg) {
                    accountListDialog.isCanceled = false;
                    accountListDialog.selectedRecord = passwordRecord3;
                    accountListDialog.dismiss();
                    break;
                }
                break;
            case 4:
                PasswordRecord passwordRecord4 = (PasswordRecord) record;
                PwdLeakManager pwdLeakManager = (PwdLeakManager) target;
                TotpDialog totpDialog = (TotpDialog) pwdLeakManager.secondary;
                // Same handling as case 3, reached through PwdLeakManager.secondary with a
                // TotpDialog.
                if (!arg) {
                    totpDialog.isCanceled = false;
                    totpDialog.selectedRecord = passwordRecord4;
                    totpDialog.dismiss();
                    break;
                }
                break;
            default:
                MainContainerFragment fragment2 = (MainContainerFragment) target;
                PasswordRecord savedRecord = (PasswordRecord) record;
                fragment2.getClass();
                if (arg) {
                    // Do nothing
                } else {
                    // On success a message is shown, and the record is converted to a
                    // PasswordDisplayInfo and opened in PasswordDetailFragment with source
                    // from_all. The list is then queried again. On failure a different message is
                    // shown and a warning is logged.
                    if (savedRecord != null) {
                        String str = fragment2.activity.getString(2131886131);
                        S_2.c(fragment2.activity, str, str, str, fragment2.activityHost);
                        PasswordDisplayInfo passwordItem = DisplayInfoConverter.toDisplayInfo(savedRecord);
                        NavigationController navigationController = NavigationController.getNavigator(fragment2);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("password_item_detail", passwordItem);
                        bundle.putInt("navigator_data_id", 7);
                        bundle.putString("password_item_from", "from_all");
                        navigationController.setListener(new NavigationRequest(-1, PasswordDetailFragment.class, bundle, true, 0));
                        Registries.ConfigHolder.register();
                        fragment2.searchHelper.queryData(fragment2.M0());
                    } else {
                        String str2 = fragment2.activity.getString(2131886130);
                        S_2.c(fragment2.activity, str2, str2, str2, fragment2.activityHost);
                        Logger2.log(5, null, new Object[]{"MainContainerFragment", "MainContainerFragment AppAddPasswordDialog dismiss: null passwordRecordData"});
                    }
                    StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
                    AnalyticsEventSink analyticsTracker = (AnalyticsEventSink) statTrackerManager.tracker;
                    String str4 = (String) statTrackerManager.entryType;
                    analyticsTracker.getClass();
                    HashMap hashMap = new HashMap();
                    hashMap.put("source", "main_page");
                    // The event is sent for both outcomes. Its result says whether a record came
                    // back, and entryType falls back to unknown_entry_type when the tracker has
                    // none.
                    hashMap.put("result", savedRecord != null ? "success" : "failure");
                    if (TextUtils.isEmpty(str4)) {
                        str4 = "unknown_entry_type";
                    }
                    hashMap.put("entryType", str4);
                    analyticsTracker.track("statistic", "1930.8.0.1.47158", hashMap);
                }
                break;
        }
    }


    public ResultHandler(int fieldType, Object target) {
        this.switching_field = fieldType;
        this.target = target;
    }
}
