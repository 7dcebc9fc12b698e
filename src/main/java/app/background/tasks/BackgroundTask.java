/*
 * Runs one of many unrelated background or UI-thread jobs, chosen by the integer kind fixed at
 * construction. The two untyped fields carry that job's inputs, and run() casts them to whatever
 * that case expects. The jobs include cloud migration polling, stat reporting, database writes,
 * cache flushing, sync requests and small view updates. Kind 10 hands off to the private
 * cache-flush helper, and kind 3 posts this same instance again on each animation frame while a
 * drag lasts. Because the casts depend on kind, whoever builds an instance must pair each kind
 * with the matching target and payload types.
 */
package app.background.tasks;

import autofill2.TaggedValue;

import report.EventBatch;
import report.SettingStatEvent;

import function.ValueConsumer;

import drag.DragHelper;

import popup.PopupAction;
import popup.PopupHolder;

import sheet.SheetAnimator;
import sheet.SheetCallback;

import app.event.AppUtils;
import event.EventRecord;

import cache.CachedEvent;
import cache.ImpCacheManager;
import cache.NetAccessCache;
import cache.NetworkState;

import paging.CachedEventPage;

import appconfig.ConfigStore;
import appconfig.EventConfig;
import app.config.RegionConfig;

import app.sheet.AnimatedSheetPanel;

import app.navigator.NavigationTransitionListener;

import app.feature.AppPrefs;

import app.async.AnalyticsEventSink;

import app.stat.StatTrackerManager;

import app.util.log.Logger2;

import app.autofill.privacy.PrivacyDataDbHelper;

import app.helper.ComponentHelper;

import app.dispatch.FontResultCallback;

import app.credential.task.PasswordController;

import app.talvonia.leak.DetectionReporter;
import app.talvonia.leak.LeakReporter;

import app.password.util.PasswordHelper;

import app.keybox.KeyBoxServiceManager;

import app.wifi2.AnalyzerRepository;

import analytics.MigrationHelper;

import migrate.MigrateManager;

import app.logging.PasswordsUtils;

import app.credentialtype.PasswordRecord;

import security2.SecurityAnalyzer;

import app.credential4.CredentialDataManager;
import app.credential4.CredentialDataManager2;
import app.credential4.MemberLevelManager;
import app.credential4.PasswordSecurityDetector;

import result.QueryResult;

import admonitor.HoldingReference;

import admonitor.AdMonitorEvent;
import admonitor.OtAdEventRecord;

import dropdown.DropDownBinding;
import dropdown.SectionedPasswordAdapter;

import app.misc.support.AutofillRequestHandler;
import broadcast.BinderTracker;
import app.misc.support.CrashReporter;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.password.cloud_migration.CloudMigrationProvider;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.xiaomi.micloudsdk.provider.MiCloudSettings;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import miui.accounts.ExtraAccountManager;
import miui.cloud.os.MultiuserUtils;

import miuix.animation.base.AnimConfig;
import miuix.appcompat.app.r_2;
import miuix.appcompat.widget.Spinner;
import miuix.flexible.view.HyperCellLayout;
import miuix.preference.DropDownPreference;

import fido.FidoAuthException;

public final class BackgroundTask implements Runnable {

    // Selects which task run() performs.
    public final int kind;
    /**
     * First input for the selected job; its runtime type is dictated by kind, and run() throws a
     * ClassCastException if the pairing is wrong.
     */
    public Object target;
    /**
     * Second input for the selected job, cast per kind just like target; both fields are public
     * and mutable so callers of the no-argument constructor can fill them in afterwards.
     */
    public Object payload;

    /**
     * The second Object argument goes to target and the first to payload, the reverse of the
     * (Object, int, Object) constructor below, so callers must match the argument order to the
     * constructor they use.
     */
    public BackgroundTask(int kind, Object x, Object y, boolean flag)
    {
        this.kind = kind;
        this.payload = x;
        this.target = y;
    }

    /**
     * Here the first Object becomes target and the second becomes payload.
     */
    public BackgroundTask(Object x, int kind, Object y)
    {
        this.kind = kind;
        this.target = x;
        this.payload = y;
    }

    /**
     * Always builds a kind 3 task, which run() uses to keep re-posting itself on the view while
     * the swipe behaviour's drag helper reports a drag in progress.
     */
    public BackgroundTask(SwipeDismissBehavior animator, View placement, boolean flag)
    {
        this.kind = 3;
        this.target = animator;
        this.payload = placement;
    }

    /**
     * Builds a kind 11 task with both fields left null; target and payload must be set to weak
     * references before run(), or the dereference in case 11 throws.
     */
    public BackgroundTask()
    {
        this.kind = 11;
    }

    /**
     * Flushes cached events for one app id page by page through the binder tracker, deleting each
     * page's delivered rows before fetching the next. Holding the manager's monitor keeps other
     * code that locks the same manager from querying or deleting those rows mid-flush. The cycle
     * counter rises only after a fully delivered page that is not the last, and the cap check runs
     * first, so at most 10001 pages are processed.
     */
    private void trackSystemImpCache() {
        ImpCacheManager manager = (ImpCacheManager) target;
        String appId = (String) payload;
        synchronized (manager) {
            try {
                ArrayList<Long> eventIds = new ArrayList<>();
                int cycle = 0;
                while (true) {
                    if (cycle > 10000) {
                        AppPrefs.logInfo("SystemImpCacheManager", "exceed max cycle count, maxCount: " + cycle);
                        break;
                    }
                    AppPrefs.logInfo("SystemImpCacheManager", "cycle start");
                    // The id list is reused across pages, so it must be emptied before collecting
                    // this page's delivered ids.
                    eventIds.clear();
                    CachedEventPage page = manager.queryEvents(appId);
                    if (page == null || page.records == null || page.records.size() == 0) {
                        AppPrefs.logInfo("SystemImpCacheManager",
                                "\u6ee1\u8db3\u6761\u4ef6\u7684\u8bb0\u5f55\u4e3a\u7a7a\uff0c\u5373\u5c06\u8fd4\u56de, appId="
                                + appId);
                        break;
                    }
                    for (int i = 0; i < page.records.size(); i++) {
                        CachedEvent record = (CachedEvent) page.records.get(i);
                        // Delivery stops at the first event the binder rejects; only events before
                        // it are added to eventIds and deleted, so the rejected one and any after
                        // it stay cached.
                        if (!BinderTracker.getInstance().trackEvent(record.eventName, record.eventData, appId)) {
                            AppPrefs.logInfo("SystemImpCacheManager", "Failed to trackEvent by binder, break!");
                            break;
                        }
                        eventIds.add(Long.valueOf(record.id));
                    }
                    // A zero delete count ends the flush, so undelivered rows are never deleted
                    // and the same page is not fetched again in a loop.
                    if (manager.deleteEvents(eventIds) == 0) {
                        AppPrefs.logWarning("SystemImpCacheManager", "Delete DB failed!,eventIds.size:" + eventIds.size());
                        break;
                    }
                    // Not every record was delivered, so stop here and retry later.
                    if (eventIds.size() != page.records.size()) {
                        AppPrefs.logError("SystemImpCacheManager", "Failed to trackEvent by binder, exit cycle!");
                        break;
                    }
                    // The last-page flag from the query ends the loop after a full delivery, so
                    // the cache is not queried again just to find it empty.
                    if (page.lastPage) {
                        AppPrefs.logInfo("SystemImpCacheManager", "No more records for appId=" + appId);
                        break;
                    }
                    cycle++;
                }
            } catch (Exception e) {
                AppPrefs.logWarning("SystemImpCacheManager", "trackSystemImpCache error: " + e.getMessage());
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            // Polls the cloud migration provider until it reports it is no longer syncing, then
            // asks it to run the migration and stores the outcome for migration.userId. A null
            // bundle or a missing isSyncingResult key counts as still syncing.
            case  0: {
                CloudMigration migration = (CloudMigration) target;
                Context context = (Context) payload;

                final int MAX_RETRY_COUNT = 12;
                final long INTERVAL_MS = 5000L;

                int attempt = 0;
                // Worked trace: each busy reply raises attempt; replies 1 to 11 each sleep 5000
                // ms, and the 12th busy reply records failure, so at most 12 queries and about 55
                // seconds of waiting.
                while (attempt < MAX_RETRY_COUNT) {
                    BaseBundle canMigrateResult = context.getContentResolver().call(CloudMigrationProvider.CLOUD_MIGRATION_URI, "getSyncingStatusForCloudMigration", null, null);

                    boolean shouldRetry = canMigrateResult == null || canMigrateResult.getBoolean("isSyncingResult", true);

                    MigrationHelper.logInfo("canMigrate: " + (canMigrateResult == null) + " = " + shouldRetry);

                    if (!shouldRetry) {
                        MigrationHelper.logInfo("executeMigrate");

                        BaseBundle executeMigrateResult = context.getContentResolver().call(CloudMigrationProvider.CLOUD_MIGRATION_URI, "executingCloudMigration", null, null);

                        // A null reply or a missing result key both count as failure, since the
                        // default passed to getBoolean is false.
                        boolean migrateSuccess = executeMigrateResult != null && executeMigrateResult.getBoolean("executedCloudMigrationResult", false);

                        MigrationHelper.logInfo("executeMigrate: " + (executeMigrateResult == null) + " = " + migrateSuccess);

                        MigrateManager.getInstance().updateCloudMigrateResult(context, migration.userId, migrateSuccess);
                        break;
                    } else {
                         attempt++;
                        if (attempt >= MAX_RETRY_COUNT) {
                            MigrationHelper.logError("Data migration failed. Maximum retry attempts exceeded.");
                            MigrateManager.getInstance().updateCloudMigrateResult(context, migration.userId, false);
                            break;
                        } else {
                            try {
                                MigrationHelper.logInfo("The " + attempt + "-th Data migration failed. Retrying in " + INTERVAL_MS + " milliseconds...");
                                Thread.sleep(INTERVAL_MS);
                            } catch (InterruptedException e) {
                                // An interrupt during the wait ends polling and records the
                                // migration as failed instead of retrying.
                                MigrationHelper.logException("Data migration failed. Retry interrupted.", e);
                                MigrateManager.getInstance().updateCloudMigrateResult(context, migration.userId, false);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case  1: {
                // Hands the loaded typeface in target to the controller's font callback, and does
                // nothing if no callback is set.
                PasswordController pwCtrl = (PasswordController) payload;
                FontResultCallback cb = (FontResultCallback) pwCtrl.fontCallback;
                if (cb != null) cb.onTypefaceLoaded((Typeface) target);
                break;
            }
            case  2: {
                // Passes target unchanged to the consumer in payload.
                ValueConsumer cb2 = (ValueConsumer) payload;
                cb2.accept(target);
                break;
            }
            case  3: {
                // Re-posting this same task on each animation frame while the drag helper is
                // dragging makes it poll until the drag ends; a null helper or a finished drag
                // stops the chain.
                DragHelper dragHelper = ((SwipeDismissBehavior) target).a_2;
                if (dragHelper != null && dragHelper.isDragging()) {
                    ((View) payload).postOnAnimation(this);
                }
                break;
            }
            case  4: {
                // Emits one stat report per queued entry, picking the report by the entry's type,
                // then stores the completion time under last_report_ms in the talvonia
                // preferences.
                EventBatch eb = (EventBatch) target;
                PasswordsApp app = (PasswordsApp) payload;
                for (Object obj : eb.events) {
                    LeakReporter ir = (LeakReporter) obj;
                    switch (ir.type) {
                        case  0:
                            // Loads passwords and passkeys into the shared manager first, so the
                            // primary lists copied below hold current data.
                            CredentialDataManager2 cdm = CredentialDataManager2.instance;
                            cdm.loadPasswordsData(app);
                            cdm.loadPasskeysData(app);
                            ArrayList passwords = new ArrayList<>(cdm.passwordListPrimary);
                            ArrayList<PasskeyDisplayInfo> passkeys = new ArrayList<>(cdm.passkeyListPrimary);

                            int count = passwords.size();
                            // A passkey with no linked password adds one to the count, so a
                            // credential backed by both is counted once, as a password.
                            for (PasskeyDisplayInfo info : passkeys) {
                                if (info.passwordInfo == null) {
                                    count += 1;
                                }
                            }
                            // The count is reported as a bucket of 50. For example 0 gives 0, 1 to
                            // 49 give 1, 50 to 99 give 2, and 120 gives 3.
                            count = count > 0 ? ((count / 50) + 1) : 0;

                            AnalyticsEventSink sinkx = (AnalyticsEventSink) StatTrackerManager.getInstance().tracker;
                            String tagx = "PasswordStatPoint";
                            Logger2.debugFormat("recordStatus = %s", tagx);

                            Map<String, String> eventInfo = new HashMap<>();
                            eventInfo.put("password_number", String.valueOf(count));
                            eventInfo.put("name", tagx);
                            sinkx.trackEvent("status", "1930.5.0.1.47149", eventInfo);
                            break;
                        case  1:
                            // Each detection type is reported twice, once with true and once with
                            // false, under the same event id.
                            LeakReporter.reportCallResult(app, "weak_password_detection_call", true, "1930.0.0.0.47184");
                            LeakReporter.reportCallResult(app, "weak_password_detection_call", false, "1930.0.0.0.47184");
                            LeakReporter.reportCallResult(app, "password_leakage_detection_call", true, "1930.0.0.0.47185");
                            LeakReporter.reportCallResult(app, "password_leakage_detection_call", false, "1930.0.0.0.47185");
                            LeakReporter.reportCallResult(app, "repetition_password_detection_call", true, "1930.0.0.0.47182");
                            LeakReporter.reportCallResult(app, "repetition_password_detection_call", false, "1930.0.0.0.47182");
                            break;
                        case  2: {
                            // Reads the four detection and notification switches, then records
                            // them with the entry under SecurityStatPoint.
                            boolean detectionStatus = PasswordSecurityDetector.getInstance(app).isLeakDetectionEnabled();
                            boolean notificationStatus = PasswordSecurityDetector.getInstance(app).isLeakNotificationEnabled();
                            boolean repeatDetectionStatus = PasswordSecurityDetector.getInstance(app).isDuplicateDetectionEnabled();
                            boolean weakDetectionStatus = PasswordSecurityDetector.getInstance(app).isWeakDetectionEnabled();
                            StatTrackerManager.getInstance().recordStatus("SecurityStatPoint", "1930.15.1.1.47178", new DetectionReporter(ir, detectionStatus, notificationStatus, repeatDetectionStatus, weakDetectionStatus));
                            break;
                        }
                        default: {
                            // Any type other than 0, 1 or 2 lands here. It reports whether the
                            // per-user autofill service setting names this app's autofill service,
                            // in either the short or the fully qualified component form.
                            String autofillService = MiCloudSettings.getStringForUser(app.getContentResolver(), MiCloudSettings.get_AUTOFILL_SERVICE(), MultiuserUtils.getContextUserId(app));
                            boolean isAutofillOn = "com.miui.passwords/.newautofill.MiuiAutofillService".equals(autofillService)
                                    || "com.miui.passwords/com.miui.passwords.newautofill.MiuiAutofillService".equals(autofillService);

                            Account account = ExtraAccountManager.getXiaomiAccount(app);
                            boolean syncStatus;
                            if (account != null) {
                                KeyBoxServiceManager keyBox = KeyBoxServiceManager.getInstance(app);
                                // Sync status comes from the key bag import check. If that check
                                // is interrupted or fails authentication, the system auto-sync
                                // flag for the miui.autofill authority is used instead, and with
                                // no account it is false.
                                try {
                                    syncStatus = keyBox.isKeyBagImported();
                                } catch (InterruptedException | FidoAuthException e) {
                                    Logger2.logError("getSyncStatus failed: " + e);
                                    syncStatus = ContentResolver.getSyncAutomatically(account, "miui.autofill");
                                }
                            } else {
                                syncStatus = false;
                            }
                            StatTrackerManager statManager = StatTrackerManager.getInstance();
                            SettingStatEvent ev = new SettingStatEvent(0);
                            ev.entry = ir;
                            ev.autofillEnabled = isAutofillOn;
                            ev.account = account;
                            ev.syncEnabled = syncStatus;
                            statManager.recordStatus("SettingStatPoint", "1930.14.1.1.47175", ev);
                            break;
                        }
                    }

                    String tag;
                    // The tag for the debug log mirrors the type-to-report mapping above, with
                    // every other type again falling to SettingStatPoint.
                    switch (ir.type) {
                        case  0:
                            tag = "PasswordStatPoint";
                            break;
                        case  1:
                            tag = "SecurityAnalyzerStatPoint";
                            break;
                        case  2:
                            tag = "SecurityStatPoint";
                            break;
                        default:
                            tag = "SettingStatPoint";
                            break;
                    }
                    Logger2.log(4, null, tag + " collect");
                }

                long time = System.currentTimeMillis();
                // commit() writes the timestamp synchronously before the task ends.
                app.getSharedPreferences("talvonia", 0).edit()
                        .putLong("last_report_ms", time).commit();
                break;
            }
            case  5: {
                // Only payloads of the ad-event record type are stored; any other EventRecord is
                // ignored.
                EventRecord ev2 = (EventRecord) payload;
                if (ev2 instanceof OtAdEventRecord) {
                    ArrayList<AdMonitorEvent> eventList = ((OtAdEventRecord) ev2).events;
                    if (eventList != null && eventList.size() > 0) {
                        for (Object o : eventList) {
                            HoldingReference ref = (HoldingReference) target;
                            AdMonitorEvent event = (AdMonitorEvent) o;
                            // The lock is taken on the database helper for each event, not for the
                            // whole list, so other writers that lock the same helper can
                            // interleave between events.
                            synchronized ((PrivacyDataDbHelper) ref.dbHelper) {
                                try {
                                    // Invalid events are logged and skipped. Any Throwable from
                                    // one insert is caught per event, so the remaining events in
                                    // the list are still written.
                                    if (event.isValid()) {
                                        SQLiteDatabase database = ((PrivacyDataDbHelper) ref.dbHelper).getWritableDatabase();
                                        ContentValues cv = new ContentValues();
                                        cv.put("appid", event.appId);
                                        cv.put("package", event.packageName);
                                        cv.put("event_name", event.eventName);
                                        cv.put("timestamp", Long.valueOf(event.timestamp));
                                        cv.put("url", event.url);
                                        // insert returns the new row id, or -1 when the insert
                                        // fails; the value is only logged.
                                        long row = database.insert("monitor", null, cv);
                                        AppPrefs.logInfo("AdMonitorManager", "DB-Thread: AdMonitorManager.addAdMonitorToDatabase , row=" + row);
                                        if (AppPrefs.debugEnabled) {
                                            AppPrefs.logInfo("AdMonitorManager", "添加后，ad monitor url 中事件个数为 " + ref.getRecordCount());
                                        }
                                    } else {
                                        AppPrefs.logError("AdMonitorManager", "addAdMonitorToDatabase event is inValid, event:" + event.eventName);
                                    }
                                } catch (Throwable t) {
                                    AppPrefs.logInfo("AdMonitorManager", "addAdMonitorToDatabase Throwable：" + t.getMessage());
                                }
                            }
                        }
                    }
                }
                break;
            }
            case  6: {
                Context ctx = (Context) payload;
                ComponentHelper helper = (ComponentHelper) target;
                // Double-checked locking on the class ensures only one QueryResult is built even
                // when several threads run this case at once.
                if (QueryResult.instance == null) {
                    synchronized (QueryResult.class) {
                        if (QueryResult.instance == null) {
                            QueryResult.instance = new QueryResult(ctx, helper);
                        }
                    }
                }
                // When the QueryResult is not marked successful, a new crash reporter is attached
                // to the helper and, if possible, set as the default uncaught-exception handler.
                if (!QueryResult.instance.success) {
                    ((ComponentHelper) target).secondary = new CrashReporter((ComponentHelper) target);
                    CrashReporter reporter = (CrashReporter) ((ComponentHelper) target).secondary;
                    // Install the reporter once, remembering the handler it replaces.
                    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    // If a crash reporter is already the default handler, the new one is kept on
                    // the helper but not installed, which avoids chaining one reporter to another.
                    if (!(previousHandler instanceof CrashReporter)) {
                        reporter.defaultHandler = previousHandler;
                        Thread.setDefaultUncaughtExceptionHandler(reporter);
                    }
                }
                break;
            }
            case  7: {
                String appId = (String) payload;
                // An empty or null app id skips the job with no log.
                if (!TextUtils.isEmpty(appId)) {
                    // Offline, both the not-connected message and the prerequisites message are
                    // logged and no request is sent.
                    if (NetworkState.isConnected()) {
                        EventConfig config = ConfigStore.instance.getConfig(appId);
                        long expiry;
                        // Refresh when missing, expired, expiring more than two days ahead, or flagged.
                        if (config == null || (expiry = config.timestamp) < System.currentTimeMillis()
                                || expiry - System.currentTimeMillis() > 172800000L || RegionConfig.needsRefresh(appId)) {
                            ArrayList<String> appIds = new ArrayList<>();
                            appIds.add(appId);
                            RegionConfig.requestConfigs(appIds);
                            // Returning here skips the prerequisites log that follows, so that
                            // message appears only when no request was made.
                            return;
                        }
                    } else {
                        AppPrefs.logInfo("AppConfigUpdater", "net is not connected!");
                    }
                    AppPrefs.logInfo("AppConfigUpdater", "AppConfigUpdater Does not meet prerequisites for request");
                }
                break;
            }
            case  8: {
                if (AppPrefs.debugEnabled) {
                    AppPrefs.logInfo("ConfigDbManager", "update: " + payload);
                }
                // Upserts every config row into events_cloud inside one transaction and records
                // each saved app id in the concurrent map kept in tagged.third.
                TaggedValue tagged = (TaggedValue) target;

                SQLiteDatabase database = null;
                try {
                    database = ((PrivacyDataDbHelper) tagged.first).getWritableDatabase();
                    database.beginTransaction();
                    ArrayList<EventConfig> eventConfigs = (ArrayList<EventConfig>) payload;
                    ArrayList<String> savedAppIds = new ArrayList<>();
                    for (EventConfig ec : eventConfigs) {
                        ContentValues values = new ContentValues();
                        values.put("app_id", ec.appId);
                        values.put("timestamp", ec.timestamp);
                        // cloud_data and data_hash are written only when non-null, so an update
                        // leaves an existing stored value in place when the new one is missing.
                        if (ec.cloudData != null) {
                            values.put("cloud_data", ec.cloudData.toString());
                        }
                        if (ec.dataHash != null) {
                            values.put("data_hash", ec.dataHash);
                        }

                        // The row count decides between update and insert, giving one row per app
                        // id without relying on a table constraint.
                        long existingCount = DatabaseUtils.queryNumEntries(database, "events_cloud", "app_id=?", new String[]{ec.appId});
                        if (existingCount > 0) {
                            int updatedCount = database.update("events_cloud", values, "app_id=?", new String[]{ec.appId});
                            AppPrefs.logInfo("ConfigDbManager", "database updated, row: " + updatedCount);
                        } else {
                            long insertedRow = database.insert("events_cloud", null, values);
                            AppPrefs.logInfo("ConfigDbManager", "database inserted, row: " + insertedRow);
                        }
                        savedAppIds.add(ec.appId);
                    }
                    // Marking success only after every row is written means endTransaction commits
                    // all rows or rolls them all back.
                    database.setTransactionSuccessful();
                    // App ids reach the map only once the whole batch is marked successful; after
                    // an exception none are recorded.
                    for (String savedAppId : savedAppIds) {
                        ((ConcurrentHashMap<String, Boolean>) tagged.third).put(savedAppId, Boolean.TRUE);
                    }
                } catch (Exception e) {
                    AppPrefs.logException("ConfigDbManager", "updateToDb error: ", e);
                    // Breaking out of the catch still runs the finally block, so the transaction
                    // is ended, and rolled back, on any failure.
                    break;
                } finally {
                    if (database != null) {
                        try {
                            database.endTransaction();
                        } catch (Exception e) {
                            AppPrefs.logWarning("ConfigDbManager", "Exception while endTransaction:" + e);
                        }
                    }
                }
                break;
            }
            case  9: {
                AutofillRequestHandler navMgr = AutofillRequestHandler.getInstance();
                // The static flag makes screen on and off receiver registration happen once per
                // process. It is reset if registration throws, so a later run retries.
                if (!AutofillRequestHandler.registered) {
                    AutofillRequestHandler.registered = true;
                    try {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.SCREEN_ON");
                        filter.addAction("android.intent.action.SCREEN_OFF");
                        AppUtils.appContext.registerReceiver((android.content.BroadcastReceiver) navMgr.tag, filter);
                        Log.d(AppPrefs.createTag("BroadcastManager"), "register screen receiver");
                    } catch (Throwable t) {
                        AutofillRequestHandler.registered = false;
                    }
                }
                String eventName = (String) payload;
                String url = (String) target;
                // Appends the event name and url to a cache file named per date. The class lock
                // serialises creation and appends across threads.
                synchronized (NetAccessCache.class) {
                    String fileName = "onetrack_netaccess_" + NetAccessCache.dateFormat.format(new Date());
                    File cacheFile = new File(NetAccessCache.getCacheDir(), fileName);
                    try {
                        if (!cacheFile.exists()) {
                            // A missing parent directory is created first, because createNewFile
                            // fails when the directory does not exist.
                            if (!cacheFile.getParentFile().exists()) {
                                File dir = new File(cacheFile.getParentFile().getAbsolutePath());
                                dir.mkdirs();
                                cacheFile.createNewFile();
                            } else {
                                cacheFile.createNewFile();
                            }
                            NetAccessCache.appendToFile(cacheFile, eventName, url);
                            AppPrefs.logInfo("NetworkAccessManager", "cache file size: " + cacheFile.length() + " bytes");
                        } else {
                            // The 10485760 byte limit, 10 MiB, is checked before writing, so one
                            // append can push the file slightly past it; after that, new entries
                            // for that date's file are dropped.
                            if (cacheFile.length() < 10485760L) {
                                NetAccessCache.appendToFile(cacheFile, eventName, url);
                                AppPrefs.logInfo("NetworkAccessManager", "cache file size: " + cacheFile.length() + " bytes");
                             } else {
                                AppPrefs.logInfo("NetworkAccessManager", "cache file reach max size, ignore!");
                            }
                        }
                    } catch (Exception e) {
                        AppPrefs.logWarning("NetworkAccessManager", "cta doSaveData error: " + e.getMessage());
                    }
                }
                break;
            }
            case 10: {
                trackSystemImpCache();
                break;
            }
            case 11: {
                // Both objects are held through weak references, so a pending task does not keep
                // the panel or dialog alive; a cleared panel reference makes this a no-op.
                AnimatedSheetPanel panel = ((WeakReference<AnimatedSheetPanel>) payload).get();
                r_2 dialog = ((WeakReference<r_2>) target).get();

                if (panel != null) {
                    // A panel ready to dismiss runs its dismiss animation unless one is already
                    // running; otherwise the dialog's j0 is called, if the dialog is still
                    // reachable.
                    if (panel.isReadyToDismiss()) {
                        if (!panel.animating) {
                            // Translation is computed and the callback notified before the sheet
                            // is animated.
                            panel.computeTranslation();
                            SheetCallback cb = panel.callback;
                            if (cb != null) {
                                cb.onReady();
                            }
                            panel.animateSheet(3, true);
                        }
                    }
                    else {
                        if (dialog != null) {
                            dialog.j0();
                        }
                    }
                }
                break;
            }
            case 12: {
                ViewGroup vg = (ViewGroup) payload;
                // Animates the container's first child with a config whose listener is given this
                // task.
                View bar = vg.getChildAt(0);
                AnimConfig config = SheetAnimator.createConfig(0);
                config.addListeners(new NavigationTransitionListener(4, this));
                SheetAnimator.start(bar, config);
                break;
            }
            case 13: {
                AtomicBoolean success = (AtomicBoolean) payload;
                CountDownLatch latch = (CountDownLatch) target;
                try {
                    // The result is stored before the latch is released, and the countdown sits in
                    // finally, so a thread waiting on the latch is released on error too and then
                    // reads false.
                    success.set(PasswordHelper.isSyncSwitchOn());
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("CredentialSupportHelper", "get sync enable error , return false!", e);
                    success.set(false);
                } finally {
                    latch.countDown();
                }
                break;
            }
            case 14: {
                DropDownBinding binding = (DropDownBinding) target;
                // The preference is changed only when the desired value differs from the current
                // one and the preference's e check accepts it, which avoids a redundant set.
                String current = ((DropDownPreference) binding.preference).c0;
                String desired = (String) payload;
                if (!desired.equals(current) && ((DropDownPreference) binding.preference).e(desired)) {
                    ((DropDownPreference) binding.preference).N(desired);
                }
                break;
            }
            case 15: {
                DropDownPreference pp = (DropDownPreference) target;
                View dropView = ((SectionedPasswordAdapter) payload).view;
                // The selected item's text is copied into the cell's text1 view only for a
                // HyperCellLayout view with the preference's i0 flag set. The item-selected
                // listener is attached afterwards, whatever the view.
                if (dropView != null && dropView instanceof HyperCellLayout) {
                    if (pp.i0) {
                        TextView curr = dropView.findViewById(android.R.id.text1);
                        if (curr != null) {
                            curr.setText((CharSequence) pp.e0.getSelectedItem());
                        }
                    }
                }
                pp.e0.setOnItemSelectedListener(pp.m0);
                break;
            }
            case 16: {
                PopupHolder holder = (PopupHolder) target;
                View anchor = (View) holder.anchorView;
                // The action is kept as pending only while the anchor view is still attached to a
                // window, and only if the action reports ready.
                if (anchor != null && anchor.getWindowToken() != null) {
                    PopupAction action = (PopupAction) payload;
                    if (action.isReady()) {
                        holder.pendingAction = action;
                    }
                }
                // The popup reference is cleared in every branch, so the holder never keeps a
                // stale window.
                holder.popupWindow = null;
                break;
            }
            case 17: {
                // With the sync switch off no sync is requested. Otherwise a forced sync of the
                // miui.autofill authority is requested for the system account, with the force flag
                // added to the caller's extras bundle.
                if (!PasswordHelper.isSyncSwitchOn()) {
                    break;
                }
                Account account = ExtraAccountManager.getXiaomiAccount((Context) payload);
                Bundle extras = (Bundle) target;
                extras.putBoolean("force", true);
                ContentResolver.requestSync(account, "miui.autofill", extras);
                break;
            }
            case 18: {
                Spinner sp = (Spinner) target;
                // The stored index is applied only inside the adapter's range, for example f equal
                // to 3 with three items is skipped. A listener is installed only when none is set,
                // so an existing one is never replaced.
                if (sp.f >= 0 && sp.getAdapter() != null
                        && sp.f < sp.getAdapter().getCount()) {
                    sp.setSelection(sp.f);
                }
                if (sp.getOnItemSelectedListener() == null) {
                    sp.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) payload);
                }
                break;
            }
            case 19: {
                // Recomputes the security fields for one stored password: strength, factor hash
                // and leak count.
                PasswordRecord pr = (PasswordRecord) payload;
                String plain = pr.decryptPassword();
                // An empty or null decryption logs an error and leaves the stored record
                // untouched.
                if (TextUtils.isEmpty(plain)) {
                    PasswordsUtils.logErrorUpload("CredentialDataManager", "updateSecurityRecommendationFields --> error , plain text null!");
                    break;
                }
                String uuid = pr.accountUuid;
                CredentialDataManager cdm = (CredentialDataManager) target;
                SecurityAnalyzer sa = SecurityAnalyzer.getInstance((Context) cdm.primary);
                // The fresh record carries only the account uuid and the three computed fields,
                // and it is upserted by that uuid.
                PasswordRecord copy = new PasswordRecord();
                copy.setAccountUuid(uuid);
                // Each analyzer call takes a one-element list and returns a list with the result
                // for that element at index 0.
                copy.setPrivacyStrength((Integer) sa.measureStrength(Collections.singletonList(plain)).get(0));
                copy.setFactorHash((String) sa.computeFactorValues(Collections.singletonList(plain)).get(0));
                copy.setLeakedTimes(((Integer) sa.queryLeakTimes(Collections.singletonList(plain)).get(0)).intValue());
                Context ctx = (Context) cdm.primary;
                QueryResult qr = AnalyzerRepository.getInstance(ctx).upsert(copy, copy.accountUuid);
                // The record is read back by uuid only so the stored values can be logged; when
                // the query yields nothing, the log shows -1 for each field.
                QueryResult qr2 = AnalyzerRepository.getInstance(ctx).query(PasswordRecord.class, "accountUUID = ?", new String[]{uuid});
                PasswordRecord updated = null;
                if (qr2.success && qr2.data != null && !((List<PasswordRecord>) qr2.data).isEmpty()) {
                    updated = ((List<PasswordRecord>) qr2.data).get(0);
                }
                PasswordsUtils.logDebugUpload("CredentialDataManager", "updateSecurityRecommendationFields --> update item = " + (updated != null ? updated.describeInfo() : null) + " , " + qr.success + " , " + qr.getErrorMessage() + " , strength = " + (updated != null ? Integer.valueOf(updated.privacyStrength) : "-1") + " , factor hash = " + (updated != null ? updated.factorHash : "-1") + " , leaked times = " + (updated != null ? Long.valueOf(updated.leakedTimes) : "-1"));
                break;
            }
            default: {
                // Any kind outside 0 to 19 lands here. It reads the cached member level from the
                // first column of the provider's first row, then always broadcasts a status query,
                // whether or not a cached level was found.
                Account account = (Account) payload;
                Context context = ((MemberLevelManager) target).context;
                // try-with-resources closes the cursor, and any error there is caught and logged,
                // so the broadcast below is still sent.
                try (Cursor cursor = context.getContentResolver().query(MemberLevelManager.memberLevelUri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToNext()) {
                        String level = cursor.getString(0);
                        PasswordsUtils.logInfo("Member_MemberLevelManager",
                                "get cache member level = " + level + " , account name = " + PasswordHelper.maskPassword(account.name));
                        MemberLevelManager.handleMemberLevelResult(level);
                    } else {
                        PasswordsUtils.logInfo("Member_MemberLevelManager", "get cache member level = no cached level");
                    }
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("Member_MemberLevelManager", "get cache member level error = ", e);
                }
                try {
                    Intent intent = new Intent("com.miui.cloudservice.action.QUERY_MEMBER_STATUS");
                    // Limiting the intent to the cloud service package delivers the query only to
                    // that app's receivers.
                    intent.setPackage("com.miui.cloudservice");
                    intent.putExtra("account_name", account.name);
                    context.sendBroadcast(intent);
                    PasswordsUtils.logInfo("Member_MemberLevelManager",
                            "refreshCloudMemberLevelBySendBroadcast: broadcast sent to com.miui.cloudservice");
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("Member_MemberLevelManager", "refreshCloudMemberLevelBySendBroadcast error = ", e);
                }
                break;
            }
        }
    }

}
