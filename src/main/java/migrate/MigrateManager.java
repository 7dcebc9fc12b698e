/*
 * Coordinates moving saved passwords into the app, both from the cloud account and from two local
 * packages, through one shared instance from getInstance. checkMigrateOnStart starts the
 * background work through MigrateRunnable and TaskRunnable, and those call back into
 * querySupportTalvoNia and needMigrateCloudData. The results are kept in SecurityUtils storage, in
 * one shared CloudMigration and in two MigrationCheck objects, one per local package. The update
 * methods record each finished migration, notify the optional syncListener and log a stat event.
 */
package migrate;

import text.StatParams;

import app.security.SecurityUtils;

import app.background.tasks.MigrationCheck;
import app.background.tasks.MigrationTask;
import app.background.tasks.CloudMigration;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import analytics.MigrationHelper;

import app.stat.StatTrackerManager;

import app.keybox.KeyBoxServiceManager;

import status.KeyBoxSupportInfo;

import fido.FidoAuthException;

import app.async.TaskExecutors;

import listener.HoldingReference;

import com.miui.passwords.ui.activity.MigrateDataActivity;

import app.config.HttpUtil;

import layout.LayoutHelper;

import miui.accounts.ExtraAccountManager;

/**
 * Keep only one instance. The methods read and change shared state: migrateInfo, the two
 * MigrationCheck fields and syncListener.
 */
public final class MigrateManager {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built object to
     * another thread.
     */
    public static volatile MigrateManager instance;
    /**
     * Tracks migration from com.android.browser and is built with argument 0.
     */
    public final MigrationCheck browserMigrate;
    /**
     * Tracks migration from com.miui.contentcatcher and is built with argument 1.
     */
    public final MigrationCheck contentCatcherMigrate;
    /**
     * Created lazily by getMigrateInfo. It is reused for every user id after that.
     */
    public CloudMigration migrateInfo;
    /**
     * Optional observer that is told of each cloud and local migration result. The methods copy it
     * into a local first, so a concurrent reset to null between the check and the call cannot
     * fail.
     */
    public volatile HoldingReference syncListener;

    public MigrateManager() {
        this.contentCatcherMigrate = new MigrationCheck(1);
        this.browserMigrate = new MigrationCheck(0);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MigrateManager getInstance() {
        if (instance == null) {
            synchronized (MigrateManager.class) {
                if (instance == null) {
                    return instance = new MigrateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Can block and be interrupted. Only non-null flags are stored, as "true" or "false". While
     * support_talvonia stays absent, checkMigrateOnStart queries again on each start.
     */
    public static void querySupportTalvoNia(final Context context) {
        // The local name shadows the static field but refers to the key box service manager.
        final KeyBoxServiceManager instance = KeyBoxServiceManager.getInstance(context);
        try {
            // On InterruptedException or FidoAuthException nothing is stored and the failure is
            // only logged.
            final KeyBoxSupportInfo supportStatus = instance.getSupportStatus();
            final Boolean supportTalvoNia = supportStatus.supportTalvoNia;
            if (supportTalvoNia != null) {
                SecurityUtils.putStoredString(context, "support_talvonia", String.valueOf(supportTalvoNia));
            }
            final Boolean supportKeyBag = supportStatus.supportKeyBag;
            if (supportKeyBag != null) {
                SecurityUtils.putStoredString(context, "support_keybag", String.valueOf(supportKeyBag));
            }
            // Both values are logged even when null, in which case they print as "null".
            MigrationHelper.logInfo("isSupportTalvoNia = " + supportTalvoNia + ", isSupportKeyBag = " + supportKeyBag);
        } catch (InterruptedException | FidoAuthException ex) {
            MigrationHelper.logException("querySupportTalvoNiaIfNeed failed: ", ex);
        }
    }

    /**
     * Asks the cloud service package to install the key bag for the current account. The result
     * comes back to the activity's onActivityResult with request code 6.
     */
    public static void installKeybag(final MigrateDataActivity migrateDataActivity) {
        final Intent intent = new Intent();
        intent.setPackage("com.miui.cloudservice");
        intent.setAction("com.miui.cloud.INSTALL_KEYBAG");
        intent.putExtra("extra_account", ExtraAccountManager.getXiaomiAccount(migrateDataActivity.getApplicationContext()));
        intent.putExtra("extra_operation", 0);
        migrateDataActivity.startActivityForResult(intent, 6);
    }

    /**
     * Every call overwrites userId on the one shared object, so the returned CloudMigration
     * carries the id of the latest caller. Example: getMigrateInfo("a") and then
     * getMigrateInfo("b") return the same object, now with userId "b".
     */
    public final CloudMigration getMigrateInfo(final String userId) {
        if (this.migrateInfo == null) {
            final CloudMigration migrateInfo = new CloudMigration();
            migrateInfo.userId = userId;
            this.migrateInfo = migrateInfo;
        }
        final CloudMigration migrateInfo = this.migrateInfo;
        migrateInfo.userId = userId;
        return migrateInfo;
    }

    /**
     * Runs three independent checks, and each one hands its slow work to the background executor.
     */
    public final void checkMigrateOnStart(final Context context) {
        if (SecurityUtils.getStoredString(context, "support_talvonia") == null) {
            // MigrateRunnable type 0 calls querySupportTalvoNia off the calling thread.
            TaskExecutors.getInstance().execute(new MigrateRunnable(this, context, 0));
        }
        final Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
        if (xiaomiAccount != null) {
            final CloudMigration migrateInfo = this.getMigrateInfo(xiaomiAccount.name);
            final Boolean needMigrateCloud = migrateInfo.getNeedMigrateCloud(context);
            // The cloud decision has three states. Null means it is not yet known, so TaskRunnable
            // type 0 runs needMigrateCloudData to work it out. True runs TaskRunnable type 1,
            // which refreshes key bag availability and calls shouldMigrate. False does nothing.
            if (needMigrateCloud == null) {
                TaskExecutors.getInstance().execute(new TaskRunnable(this, context, xiaomiAccount, 0));
            }
            else if (needMigrateCloud) {
                TaskExecutors.getInstance().execute(new TaskRunnable(xiaomiAccount, migrateInfo, context));
            }
        }
        // The preference defaults to true, so local migration starts only after it has been stored
        // as false. Even then it starts only if either the data_password or the label_broswer flag
        // is not yet true.
        if (!context.getSharedPreferences("talvonia", 0).getBoolean("disable_local_migrate_dialog", true) && (!SecurityUtils.getStoredBoolean(context, "data_password") || !SecurityUtils.getStoredBoolean(context, "label_broswer"))) {
            TaskExecutors.getInstance().execute(new MigrateRunnable(this, context, 1));
        }
    }

    /**
     * Must run off the main thread. A null s, as QueryMigrateStatusTask passes, sets the shared
     * CloudMigration's userId to null before the lookup. Returns false whenever the answer stays
     * unknown.
     */
    public final boolean needMigrateCloudData(final Context context, final String s) {
        HttpUtil.assertNotMainThread("needMigrateCloudData");
        Boolean needMigrate = this.getMigrateInfo(s).getNeedMigrateCloud(context);
        if (needMigrate == null) {
            // The cached answer is missing, so it is worked out now. A header is chosen only when
            // that produces a definite answer.
            needMigrate = this.getMigrateInfo(s).shouldMigrate(context);
            if (needMigrate != null) {
                final Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
                MigrationHelper.logInfo("init header preference");
                final boolean syncAutomatically = ContentResolver.getSyncAutomatically(xiaomiAccount, "miui.autofill");
                // Reading through the account name also resets the shared CloudMigration's userId
                // to that name.
                final Boolean needMigrateCloud = getInstance().getMigrateInfo(xiaomiAccount.name).getNeedMigrateCloud(context);
                // Header choice: sync off with migration needed gives sync_and_migrate_header.
                // Sync off without a need checks support and may give open_sync_header. Sync on
                // with migration needed gives migrate_header.
                if (!syncAutomatically) {
                    if (needMigrateCloud != null && needMigrateCloud) {
                        LayoutHelper.setHeader(context, "sync_and_migrate_header", xiaomiAccount.name);
                    }
                    else {
                        HttpUtil.assertNotMainThread("queryIsSupportTalvoNia");
                        // Unlike checkMigrateOnStart, this path queries support status on the
                        // current thread, so the stored flag is ready for the check just below.
                        if (SecurityUtils.getStoredString(context, "support_talvonia") == null) {
                            querySupportTalvoNia(context);
                        }
                        final String storedString = SecurityUtils.getStoredString(context, "support_talvonia");
                        final Boolean supportTalvoNia;
                        if (storedString != null) {
                            supportTalvoNia = Boolean.valueOf(storedString);
                        }
                        else {
                            supportTalvoNia = null;
                        }
                        // Example: a stored "true" parses to TRUE and selects open_sync_header. A
                        // stored "false", or no stored value, sets no header.
                        if (supportTalvoNia != null && supportTalvoNia) {
                            LayoutHelper.setHeader(context, "open_sync_header", xiaomiAccount.name);
                        }
                    }
                }
                else if (needMigrateCloud) {
                    LayoutHelper.setHeader(context, "migrate_header", xiaomiAccount.name);
                }
            }
        }
        MigrationHelper.logInfo("query needMigrateCloudData: " + needMigrate);
        return needMigrate == null ? false : needMigrate.booleanValue();
    }

    /**
     * Records the cloud result on the shared CloudMigration. The listener always hears it under
     * the passwords app's own package name.
     */
    public final void updateCloudMigrateResult(final Context context, final String s, final boolean b) {
        this.getMigrateInfo(s).onMigrateResult(context, b);
        final HoldingReference syncListener = this.syncListener;
        if (syncListener != null) {
            syncListener.onMigrateResult("com.miui.passwords", b);
        }
        StatTrackerManager.getInstance().recordExpose("migrate_result", "1930.4.0.1.47146", new StatParams(1, "cloud", b));
    }

    /**
     * s must not be null. Package names other than the two known ones only reach the listener.
     */
    public final void updateLocalMigrateResult(final Context context, final String s, final boolean b) {
        MigrationHelper.logInfo("updateLocalMigrateResult: packageName = " + s + ", result = " + b);
        if (s.equals("com.miui.contentcatcher")) {
            this.contentCatcherMigrate.onMigrateResult(context, b);
            // Finishing the content catcher step marks the browser status as 1 and starts a
            // MigrationTask of type 0.
            this.browserMigrate.saveMigrateStatus(context, 1);
            TaskExecutors.getInstance().execute(new MigrationTask(context, 0));
        }
        else if (s.equals("com.android.browser")) {
            this.browserMigrate.onMigrateResult(context, b);
            // Both local sources count as migrated only when both stored flags are true. Then both
            // trackers are marked migrated together.
            final boolean migrated = SecurityUtils.getStoredBoolean(context, "label_broswer") && SecurityUtils.getStoredBoolean(context, "data_password");
            if (migrated) {
                this.contentCatcherMigrate.setMigrated(context);
                this.browserMigrate.setMigrated(context);
            }
            // The stat records the combined migrated flag, not the browser result b.
            StatTrackerManager.getInstance().recordExpose("migrate_result", "1930.4.0.1.47146", new StatParams(1, "local", migrated));
        }
        final HoldingReference syncListener = this.syncListener;
        if (syncListener != null) {
            syncListener.onMigrateResult(s, b);
        }
    }
}
