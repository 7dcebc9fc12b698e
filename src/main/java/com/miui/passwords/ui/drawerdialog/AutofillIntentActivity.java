/*
 * Runs an autofill authentication step as an activity. createAuthSender wraps an intent to this
 * activity in a PendingIntent and returns its IntentSender. onCreate reads the page filler,
 * trigger mode, optional auto-trigger dataset and source from the intent, then either starts user
 * authentication through PageAuthManager or calls onAuthed directly. After authentication, a
 * manual trigger opens one AccountListDialog filtered by the filler's domain and title; any other
 * trigger replies with the auto-trigger dataset and finishes. finish returns RESULT_OK with the
 * intent built by replyWithDataset, or otherwise with a dataset from
 * FillResponseHelper.buildFinishSessionDataset.
 */
package com.miui.passwords.ui.drawerdialog;

import autofill2.AutofillHelper2;

import app.compat.WindowHelper;

import app.util.log.Logger2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.autofill.AutofillManager;

import com.miui.passwords.newautofill.datasource.AutofillPageInfoCollection$Filler;

import miui.cloud.helper.FillResponseHelper;

import miuix.appcompat.app.r_2;

import app.autofill3.AccountListDialog;
import app.autofill3.AutofillAddPasswordDialog;

import actionmode.AnchorProvider;

import app.credential4.PageAuthManager;

import app.totp2.ResultHandler;

public class AutofillIntentActivity extends r_2 implements AnchorProvider {
    /**
     * Static and incremented before each use, so successive senders in a process get request codes
     * 1, 2, 3 and so on, and each gets its own PendingIntent.
     */
    public static int requestCodeCounter = 0;
    public Dataset mAutoTriggerDataset;
    public boolean mIsManualTrigger = false;
    public Intent mResultIntent;
    public AutofillPageInfoCollection$Filler pageFiller;
    public AutofillAddPasswordDialog fillDialog;
    public AccountListDialog passwordListDialog;
    public String intentSource;

    /**
     * Senders built here always mark a manual trigger and carry pageInfo as the intent_source
     * extra. No auto_trigger_dataset extra is put, so onCreate reads null for it.
     */
    public static IntentSender createAuthSender(Context context, String pageInfo, AutofillPageInfoCollection$Filler filler) {
        Intent intent = new Intent(context, AutofillIntentActivity.class);
        intent.putExtra("page_filler", filler);
        intent.putExtra("is_manual_trigger", true);
        intent.putExtra("intent_source", pageInfo);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // Mutability is declared explicitly; FLAG_MUTABLE lets whoever fires the sender fill in
        // extras.
        flags |= PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCodeCounter, intent, flags);
        return pendingIntent.getIntentSender();
    }

    @Override
    public final void finish() {
        // Without a dataset from replyWithDataset, the caller still receives an authentication
        // result: the dataset built by FillResponseHelper.
        if (mResultIntent == null) {
            mResultIntent = new Intent();
            mResultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, FillResponseHelper.buildFinishSessionDataset());
        }
        // RESULT_OK is reported on every path, including the one where onActivityResult gets an
        // unsuccessful result and calls finish.
        setResult(RESULT_OK, mResultIntent);
        super.finish();
    }

    public final void replyWithDataset(Dataset dataset) {
        AutofillHelper2.logDebug("AutofillIntentActivity_Log", "autofill: dataset = " + dataset);
        // A null dataset leaves any earlier result intent in place, so finish falls back to its
        // default only if no intent was set before.
        if (dataset != null) {
            mResultIntent = new Intent();
            mResultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset);
        }
    }

    public final void onAuthed() {
        Logger2.log(3, null, "AutofillIntentActivity_Log", "onAuthed: " +
                "mIsManualTrigger = " + mIsManualTrigger + ", mAutoTriggerDataset = " + mAutoTriggerDataset);
        // Manual triggers wait for the user to pick an account. Otherwise the auto-trigger
        // dataset, if there is one, is returned at once.
        if (mIsManualTrigger) {
            // An existing dialog is kept, so a repeat call does not open a second list.
            if (passwordListDialog != null) {
                Logger2.log(3, null, "AutofillIntentActivity_Log", "AutofillPasswordListDialog is showing");
            } else {
                // pageFiller comes from the page_filler extra, and the field reads below assume it
                // is non-null; createAuthSender always sets it.
                AutofillPageInfoCollection$Filler filler = pageFiller;
                String domain = filler.domain;
                AccountListDialog dialog = new AccountListDialog(this);
                dialog.filterKey = domain;
                dialog.filterValue = filler.title;
                dialog.setResultCallback(new ResultHandler(2, this));
                Logger2.log(3, null, "AutofillIntentActivity_Log", "AutofillPasswordListDialog show!");
                // The dialog is stored after onCreateView so that onBackPressed and onResume can
                // reach it.
                dialog.onCreateView();
                passwordListDialog = dialog;
            }
        } else {
            if (mAutoTriggerDataset != null) {
                replyWithDataset(mAutoTriggerDataset);
            }
            finish();
        }
    }

    @Override
    public final void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        Logger2.log(3, null, "AutofillIntentActivity_Log", "onActivityResult: requestCode = " + i + ", resultCode = " + i1 + ", data = " + intent);
        // Only request code 1101 with RESULT_OK counts as authenticated. Any other combination
        // finishes, returning the default dataset unless a result intent was already set.
        if (i == 1101 && i1 == RESULT_OK) {
            onAuthed();
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The add-password dialog takes precedence, and only one of the two dialogs is dismissed
        // per back press.
        if (fillDialog != null)
            fillDialog.dismiss();
        else if (passwordListDialog != null)
            passwordListDialog.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Window mode and touch flags are applied before super.onCreate. FLAG_NOT_TOUCH_MODAL
        // passes touches outside the window to the windows behind it, and FLAG_WATCH_OUTSIDE_TOUCH
        // still reports them here as ACTION_OUTSIDE.
        WindowHelper.applyWindowMode(getWindow(), false);
        Window window = getWindow();
        window.setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        super.onCreate(bundle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        D.G(true);
        Intent intent = getIntent();
        pageFiller = intent.getParcelableExtra("page_filler");
        mIsManualTrigger = intent.getBooleanExtra("is_manual_trigger", false);
        mAutoTriggerDataset = intent.getParcelableExtra("auto_trigger_dataset");
        intentSource = intent.getStringExtra("intent_source");
        Logger2.log(3, null, "AutofillIntentActivity_Log", "initVars: " + "mPageFiller = " + pageFiller + ", mIsManualTrigger = " + mIsManualTrigger + ", mAutoTriggerDataset = " + mAutoTriggerDataset);
        // Authentication starts only when it is supported and the keyguard is secure. Otherwise
        // onAuthed runs inside onCreate, which for a non-manual trigger finishes the activity
        // immediately.
        if (PageAuthManager.isAuthUserSupported(this) && PageAuthManager.isKeyguardSecure()) {
            Logger2.log(3, null, "AutofillIntentActivity_Log", "onCreate: trigger auth");
            PageAuthManager.startAuthUserActivity(this);
        } else {
            onAuthed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Logger2.log(3, null, "AutofillIntentActivity_Log", "onOptionsItemSelected - id = " + menuItem.getItemId());
        // The home item behaves the same as the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the foreground reloads the open account list.
        if (passwordListDialog != null) {
            passwordListDialog.refreshList();
        }
    }
}
