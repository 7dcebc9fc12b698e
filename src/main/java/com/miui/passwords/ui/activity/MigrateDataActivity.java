/*
 * Runs one of three migrations chosen by an int mode extra: a local migration, a cloud migration
 * once a key bag is available, or turning on sync. The sync path chains activities: the sync
 * settings result opens the warning screen, the warning result starts key bag install, and the key
 * bag result stores an availability flag and starts the background migration with a progress
 * dialog. The mode, the progress value and whether a result is pending survive recreation, so a
 * restored activity waits for that result instead of starting the step again. The manager's sync
 * listener holds this activity until onDestroy clears it. A missing Xiaomi account finishes the
 * two cloud modes.
 */
package com.miui.passwords.ui.activity;

import migrate.MigrateManager;

import app.security.SecurityUtils;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import analytics.MigrationHelper;

import listener.HoldingReference;

import app.ui.PasswordBaseActivity;

import app.background.tasks.BackgroundTask;
import app.async.TaskExecutors;
import app.background.tasks.CloudMigration;

import com.miui.passwords.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import miui.accounts.ExtraAccountManager;

import miuix.appcompat.app.H_2;
import miuix.appcompat.app.k_2;
import miuix.appcompat.app.p_2;

import app.ui3.MigrationProgressTask;
import app.ui3.ProgressDialogHolder;


public class MigrateDataActivity extends PasswordBaseActivity {
    private static final String KEY_PROGRESS = "key_progress";
    private static final String KEY_MIGRATE_MODE = "key_migrate_mode";
    private static final String KEY_WAIT_ACTIVITY_RESULT = "key_wait_activity_result";
    /**
     * Mode values read from the KEY_MIGRATE_MODE extra. Any other value, including the default 0,
     * is logged and finishes the activity.
     */
    private static final int MIGRATION_LOCAL = 1;
    private static final int MIGRATION_INSTALL_KEYBAG = 2;
    private static final int MIGRATION_SYNC_MODE_TURN_ON = 3;
    /**
     * Request codes for the chained steps: sync settings, then the warning screen, then key bag
     * install.
     */
    private static final int REQUEST_CODE_INSTALL_KEYBAG = 6;
    private static final int REQUEST_CODE_SYNC_SETTINGS = 7;
    private static final int REQUEST_CODE_MIGRATE_WARNING = 8;
    public MigrateManager mMigrateHelper;
    public int mMigrateMode;
    public Account mXiaomiAccount;
    public Handler mUiHandler;
    public ProgressDialogHolder mMigrateProgress;
    /**
     * Last known dialog progress, starting at 1. It is taken from the holder in
     * onSaveInstanceState and onDestroy and restored in onCreate, so a rebuilt dialog starts from
     * where the old one was.
     */
    public int mProgressValue = 1;
    public H_2 mLocalMigrateDialog;
    /**
     * Keyed by package name. Local migration seeds two packages with null; the passwords entry is
     * TRUE when its stored preference is already true, otherwise null.
     */
    public final HashMap<String, Boolean> mSyncStatus = new HashMap<>();
    /**
     * True while an activity started by this one has not yet returned. It is saved so a recreated
     * instance returns early from onCreate instead of launching that step a second time.
     */
    public boolean mWaitActivityResult = false;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, MigrateDataActivity.class);
        intent.putExtra(KEY_MIGRATE_MODE, mode);
        context.startActivity(intent);
    }

    /**
     * Returns true only when it has finished the activity: the account is missing and the mode is
     * one of the two cloud modes. Local mode continues without an account. The account field is
     * refreshed on every call, including from onResume.
     */
    public final boolean checkXiaomiAccount() {
        mXiaomiAccount = ExtraAccountManager.getXiaomiAccount(getApplicationContext());
        if (mXiaomiAccount == null) {
            if (mMigrateMode == MIGRATION_INSTALL_KEYBAG
                  || mMigrateMode == MIGRATION_SYNC_MODE_TURN_ON) {
                MigrationHelper.logError("xiaomi account is null");
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the holder once, with a main-looper handler and a single-thread executor. The dialog
     * is built only when the holder has none; later calls just show the existing dialog if it is
     * hidden, so repeated calls never stack dialogs.
     */
    public final void showProgressDialog(MigrateDataActivity activity) {
        if (mMigrateProgress == null) {
            ProgressDialogHolder newHolder = new ProgressDialogHolder();
            newHolder.cancelled = false;
            newHolder.progress = 1;
            newHolder.handler = new Handler(Looper.getMainLooper());
            newHolder.executor = Executors.newSingleThreadExecutor();
            mMigrateProgress = newHolder;
        }
        ProgressDialogHolder progressDialogHolder = mMigrateProgress;
        int progressValue = mProgressValue;
        if (progressDialogHolder.dialog == null) {
            progressDialogHolder.progressFormat = activity.getResources().getString(R.string.progress_format);
            View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.preference_dialog_layout, null);
            // The dialog starts from the activity's remembered value, so after recreation it
            // continues from the saved progress rather than 1.
            progressDialogHolder.progress = progressValue;
            progressDialogHolder.progressBar = dialogLayout.findViewById(R.id.progress_bar);
            progressDialogHolder.messageView = dialogLayout.findViewById(R.id.progress_message);
            progressDialogHolder.progressBar.setMax(100);
            progressDialogHolder.progressBar.setProgress(progressDialogHolder.progress);
            TextView textView = progressDialogHolder.messageView;
            if (textView != null) {
                // The percentage text fills the format string's placeholder; for example, a
                // progress of 40 is passed in as "40%".
                textView.setText(String.format(progressDialogHolder.progressFormat, progressDialogHolder.progress + "%"));
            }
            k_2 builder = new k_2(activity);
            builder.z(dialogLayout);
            builder.c(false);
            progressDialogHolder.dialog = builder.a();
            // Neither back nor an outside tap closes it; it is dismissed in onDestroy.
            progressDialogHolder.dialog.setCancelable(false);
            progressDialogHolder.dialog.setCanceledOnTouchOutside(false);
            int startProgress = progressDialogHolder.progress;
            // Cleared before the task starts; onDestroy sets it to true when it tears the holder
            // down.
            progressDialogHolder.cancelled = false;
            WeakReference<ProgressDialogHolder> holderRef = new WeakReference<>(progressDialogHolder);
            Context appContext = progressDialogHolder.dialog.getContext().getApplicationContext();
            progressDialogHolder.executor.execute(new MigrationProgressTask(progressDialogHolder, appContext, startProgress, holderRef));
        }
        Dialog dialog = progressDialogHolder.dialog;
        if (dialog != null && !dialog.isShowing()) {
            progressDialogHolder.dialog.show();
        }
    }

    public final void showToast(int resId) {
        Toast.makeText(this.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result from any step ends the whole flow. Cancelling sync settings, the
        // warning or key bag install therefore finishes this activity.
        if (resultCode != RESULT_OK) {
            MigrationHelper.logError("result code not OK: " + resultCode);
            finish();
            return;
        }

        // Cleared first. Branches that launch another activity set it again.
        mWaitActivityResult = false;
        switch (requestCode) {
            case REQUEST_CODE_MIGRATE_WARNING:
                mWaitActivityResult = true;
                MigrateManager.installKeybag(this);
                break;
            // Key bag installed: the mode becomes INSTALL_KEYBAG so a recreated instance resumes
            // in that mode. The stored per-user availability flag lets a later start in that mode
            // skip installation.
            case REQUEST_CODE_INSTALL_KEYBAG:
                mMigrateMode = MIGRATION_INSTALL_KEYBAG;
                if (!checkXiaomiAccount()) {
                    Context applicationContext = getApplicationContext();
                    CloudMigration accountStore = mMigrateHelper.getMigrateInfo(mXiaomiAccount.name);
                    MigrationHelper.logInfo("saveKeyBagAvailable : true");
                    SecurityUtils.putStoredBoolean(applicationContext,
                          SecurityUtils.joinWithUnderscore("keybag_available", accountStore.userId), true);
                    showProgressDialog(this);
                    Context syncContext = getApplicationContext();
                    String name = mXiaomiAccount.name;
                    // The listener is attached before the background task starts.
                    mMigrateHelper.syncListener = new HoldingReference(this);
                    mSyncStatus.put("com.miui.passwords",
                          SecurityUtils.getStoredBoolean(syncContext, mMigrateHelper.getMigrateInfo(name).getPreferenceKey())
                                ? Boolean.TRUE : null);
                    CloudMigration migrator = mMigrateHelper.getMigrateInfo(name);
                    migrator.saveMigrateStatus(syncContext, 1);
                    // These steps match the available-key-bag branch in onCreate, so changes must
                    // be made in both places.
                    TaskExecutors.getInstance().execute(new BackgroundTask(migrator, 0, syncContext));
                }
                break;
            case REQUEST_CODE_SYNC_SETTINGS:
                mWaitActivityResult = true;
                // The warning screen is started for a result, and its result leads to key bag
                // install.
                startActivityForResult(new Intent(this, MigrateDataWarningActivity.class), REQUEST_CODE_MIGRATE_WARNING);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMigrateHelper = MigrateManager.getInstance();
        mUiHandler = new Handler(Looper.getMainLooper());
        // On a fresh start the mode comes only from the intent. After recreation the saved mode
        // wins, with the intent as fallback.
        if (savedInstanceState == null) {
            mMigrateMode = this.getIntent().getIntExtra(KEY_MIGRATE_MODE, 0);
        } else {
            mMigrateMode = savedInstanceState.getInt(KEY_MIGRATE_MODE, this.getIntent().getIntExtra(KEY_MIGRATE_MODE, 0));
            mProgressValue = savedInstanceState.getInt(KEY_PROGRESS, 1);
            mWaitActivityResult = savedInstanceState.getBoolean(KEY_WAIT_ACTIVITY_RESULT, false);
        }

        // If the account check fails, the activity is already finishing, so nothing else runs.
        if (checkXiaomiAccount()) {
            return;
        }

        // A pending result means the step was already launched before recreation, so
        // onActivityResult will continue the flow.
        if (mWaitActivityResult) {
            return;
        }
        switch (mMigrateMode) {
            case MIGRATION_LOCAL:
                SecurityUtils.putStoredBoolean(this.getApplicationContext(), "disable_local_migrate_dialog", false);
                // The dialog is built once and stays up without cancel; onDestroy dismisses it.
                if (mLocalMigrateDialog == null) {
                    mLocalMigrateDialog = new H_2(MigrateDataActivity.this);
                    mLocalMigrateDialog.z(this.getResources().getString(R.string.migration_dialog_message));
                    mLocalMigrateDialog.f.M0 = false;
                    mLocalMigrateDialog.setCancelable(false);
                    mLocalMigrateDialog.setCanceledOnTouchOutside(false);
                }

                if (mLocalMigrateDialog != null && !mLocalMigrateDialog.isShowing()) {
                    mLocalMigrateDialog.show();
                }

                mMigrateHelper.syncListener = new HoldingReference(this);
                // Both local sources are seeded before the migration starts.
                mSyncStatus.put("com.miui.contentcatcher", null);
                mSyncStatus.put("com.android.browser", null);
                MigrationHelper.logInfo("start local migrate");
                mMigrateHelper.contentCatcherMigrate.startMigration(this.getApplicationContext());
                break;
            case MIGRATION_INSTALL_KEYBAG:
                // If this account's key bag was already marked available, migration starts at
                // once; otherwise key bag install runs first and its result resumes the flow.
                if (SecurityUtils.getStoredBoolean(getApplicationContext(),
                      SecurityUtils.joinWithUnderscore("keybag_available", mMigrateHelper.getMigrateInfo(mXiaomiAccount.name).userId))) {
                    showProgressDialog(this);
                    Context applicationContext = getApplicationContext();
                    String name = mXiaomiAccount.name;
                    mMigrateHelper.syncListener = new HoldingReference(this);
                    mSyncStatus.put("com.miui.passwords",
                          SecurityUtils.getStoredBoolean(applicationContext, mMigrateHelper.getMigrateInfo(name).getPreferenceKey())
                                ? Boolean.TRUE : null);
                    CloudMigration migrator = mMigrateHelper.getMigrateInfo(name);
                    migrator.saveMigrateStatus(applicationContext, 1);
                    TaskExecutors.getInstance().execute(new BackgroundTask(migrator, 0, applicationContext));
                } else {
                    mWaitActivityResult = true;
                    MigrateManager.installKeybag(this);
                }
                break;
            case MIGRATION_SYNC_MODE_TURN_ON:
                // Set before launching, so a recreation while sync settings is open does not
                // launch it again.
                mWaitActivityResult = true;
                Intent intent = new Intent();
                intent.setPackage("com.miui.cloudservice");
                intent.setAction("miui.autofill.SYNC_SETTINGS");
                intent.putExtra("authority", "miui.autofill");
                intent.putExtra("auto_finish", true);
                intent.putExtra("account", ExtraAccountManager.getXiaomiAccount(getApplicationContext()));
                startActivityForResult(intent, REQUEST_CODE_SYNC_SETTINGS);
                break;
            default:
                MigrationHelper.logError("Unknown migrate mode: " + mMigrateMode);
                finish();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Pending UI callbacks are dropped and the listener is detached, so no migration callback
        // reaches this destroyed activity.
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
        mMigrateHelper.syncListener = null;

        p_2 localMigrateDialog = mLocalMigrateDialog;
        if (localMigrateDialog != null) {
            localMigrateDialog.dismiss();
            mLocalMigrateDialog = null;
        }

        ProgressDialogHolder progressDialogHolder = mMigrateProgress;
        if (progressDialogHolder != null) {
            // Progress is kept for saved state, then the task is flagged cancelled and
            // interrupted. The dialog is dismissed to avoid leaking its window, and the holder is
            // dropped so the next showProgressDialog starts fresh.
            mProgressValue = progressDialogHolder.progress;
            progressDialogHolder.cancelled = true;
            ExecutorService executor = progressDialogHolder.executor;
            if (executor != null) {
                executor.shutdownNow();
            }
            p_2 progressDialog = progressDialogHolder.dialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialogHolder.dialog = null;
            }
            progressDialogHolder.handler.removeCallbacksAndMessages(null);
            mMigrateProgress = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If the account was removed while the activity was in the background, the cloud modes
        // finish here.
        checkXiaomiAccount();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_MIGRATE_MODE, mMigrateMode);
        if (mMigrateProgress != null) {
            // The live progress is copied in first, so saved state holds the dialog's current
            // value, not the one from creation.
            mProgressValue = mMigrateProgress.progress;
        }
        outState.putInt(KEY_PROGRESS, mProgressValue);
        outState.putBoolean(KEY_WAIT_ACTIVITY_RESULT, mWaitActivityResult);
        super.onSaveInstanceState(outState);
    }
}
