/*
 * Sets up the process-wide state of the passwords app at start: static hooks and globals, logging,
 * density and night mode, credential data with a connectivity receiver, the E2EE store, a
 * sync-count provider, statistics and leak reports. Work that must wait for the privacy agreement
 * goes through initAfterAgreement. onCreate calls it last, onCtaAgreed calls it again, and it
 * starts cloud config fetching, a migration check and, through scheduleJobs, the periodic
 * background jobs. Each job is scheduled only when no pending job has its id. The static instance
 * field must be set before the agreement-gated code runs. onTerminate shuts down the background
 * executors and unregisters the activity tracker.
 */
package com.miui.passwords;

import anchor.AnchorProvider;
import anchor.AnchorState;
import app.async.TaskExecutors;
import app.background.tasks.BackgroundTask;
import app.cloudconfig.FetchCloudConfigTask;
import app.cloudconfig.PasswordCloudConfigManager;
import app.compat.ReceiverHelper;
import app.credential4.CredentialDataManager;
import app.credential4.CredentialDataManager2;
import app.credential4.CtaManager;
import app.credential4.MemberLevelManager;
import app.credential4.PasswordSecurityDetector;
import debug.DebugModeReceiver;
import event.ChannelInnerListenerAidl;
import event.EventDispatcher;
import executor.ExecutorHolder;
import globals.AppGlobals;
import passwords.support.PasswordsHelper;
import app.logging.AppKeyServiceManager;
import app.logging.PasswordsUtils;
import app.drasatia.DeviceIdManager;
import widget2.BrivaTorHelper;
import app.talvonia.leak.LeakReporter;
import app.password.detail.PasswordPreprocessor;
import app.passwords.crypto.SavedStateController;
import report.ReportQueue;
import resources.ColorResolver;
import app.stat.StatTrackerManager;
import ui.ActivityHolder;
import log.LogConfig;
import app.util.log.Logger2;

import analytics.MigrationHelper;
import autofill.SettingsProvider;
import autofill2.AutofillHelper2;
import camera.CameraConfigHolder;
import camera.DensityUtils;
import migrate.MigrateManager;
import passwords.AppLifecycleHolder;
import passwords.InitTask;
import passwords.MemoryTrimListener;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.net.Uri;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;

import com.miui.passwords.password.pwd.utils.PurgeStatusSyncJobService;
import com.miui.passwords.password.rotation.KeyRotationCheckJobService;
import com.miui.passwords.server.FetchPasswordCloudConfigJobService;
import com.miui.passwords.utils.SecurityDetectionJobService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import miui.accounts.ExtraAccountManager;

import miuix.autodensity.AutoDensityConfig;
import miuix.autodensity.j_2;
import miuix.view.c_2;

import app.sync.FeatureSupport;
import app.syncprovider.CloudSyncInfoProvider;
import app.syncregistry.SyncProviderRegistry;
import app.wifi2.AnalyzerRepository;

public class PasswordsApp extends Application implements j_2 {
    /**
     * Set in onCreate only after initDensityAndNightMode has run. initAfterAgreement and
     * scheduleJobs read it, so code that runs earlier sees null.
     */
    public static PasswordsApp instance;
    /** The same application object, under the names other classes read it by. */
    public static PasswordsApp appContext, context, e, sInstance;
    public AnchorProvider anchorProvider;
    public AnchorState anchorState;
    public final Object primaryLock = new Object();
    public final Object secondaryLock = new Object();

    /**
     * Does nothing unless CtaManager reports the agreement for the given wrapper. Because onCreate
     * calls it on every start and onCtaAgreed calls it after agreement, the gated work can run in
     * both.
     */
    public final void initAfterAgreement(ContextWrapper wrapper) {
        if (CtaManager.isCtaAgreed(wrapper)) {
            boolean isMainProcess = isMainProcess();
            TaskExecutors.getInstance().execute(new InitTask(this, isMainProcess, 0));
            new FetchCloudConfigTask(wrapper).executeOnExecutor(FetchCloudConfigTask.executor, new Void[0]);
            int jobId = FetchPasswordCloudConfigJobService.jobId;
            JobScheduler jobScheduler = (JobScheduler) wrapper.getSystemService("jobscheduler");
            Iterator<JobInfo> iterator = jobScheduler.getAllPendingJobs().iterator();
            // Scans the pending jobs for id 143. A match stops the scan without scheduling, so an
            // existing job keeps its settings. Reaching the end schedules the job once per day on
            // any network, with exponential backoff starting at 30 seconds.
            while (true) {
                if (!iterator.hasNext()) {
                    jobScheduler.schedule(new JobInfo.Builder(143, new ComponentName(wrapper, (Class<?>) FetchPasswordCloudConfigJobService.class)).setPeriodic(86400000L).setRequiredNetworkType(1).setBackoffCriteria(30000L, 1).build());
                    break;
                } else if (iterator.next().getId() == 143) {
                    break;
                }
            }
            // Passes the static instance rather than the wrapper. When reached from onCreate,
            // instance has already been assigned.
            MigrateManager.getInstance().checkMigrateOnStart(instance);
            scheduleJobs(this);
        }
    }

    /**
     * Brings up the data layer before the caches are preloaded: the record repository over the
     * application context.
     */
    public static void initData(PasswordsApp app) {
        AnalyzerRepository.getInstance(app.getApplicationContext());
    }

    /**
     * Called once the user has agreed to the privacy declaration: runs the work that waits for the
     * agreement (security detection, cloud config and its job, migration check, periodic jobs).
     */
    public final void onCtaAgreed(ContextWrapper wrapper) {
        initAfterAgreement(wrapper);
    }

    /**
     * Calls super.onCreate itself, so Application.onCreate runs from here and not directly from
     * onCreate. On API 31 and up it acts only when the integer resource equals 2: it first calls
     * setNightModeAuto. If the mode then read back is not 1, it applies setNightModeNo when the
     * first boolean resource is true. If the mode is 1, it applies setNightModeYes when the second
     * boolean resource is false.
     */
    public final void initDensityAndNightMode() {
        Point screenSize = DensityUtils.screenSize;
        DensityUtils.densityConfig = new c_2(getResources().getConfiguration());
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 31) {
            Resources resources = getApplicationContext().getResources();
            int nightModeConfig = resources.getInteger(2131427400);
            if (nightModeConfig != 2) {
                return;
            }
            UiModeManager systemService = (UiModeManager) getSystemService("uimode");
            ReceiverHelper.setNightModeAuto(systemService);
            int nightMode = systemService.getNightMode();
            if (nightMode != 1) {
                if (resources.getBoolean(2131034123)) {
                    ReceiverHelper.setNightModeNo(systemService);
                }
                return;
            }
            if (!resources.getBoolean(2131034124)) {
                ReceiverHelper.setNightModeYes(systemService);
            }
        }
    }

    /**
     * Finds this process's pid in the running-process list and compares that entry's name with the
     * package name, so any process named differently gives false. A null service, an empty list or
     * a pid not in the list also give false.
     */
    public final boolean isMainProcess() {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return false;
        }
        String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == myPid) {
                return packageName.equals(processInfo.processName);
            }
        }
        return false;
    }

    /**
     * Handles three periodic jobs. Each is scheduled only when no pending job has its id, so an
     * existing job keeps its period and constraints. The contexts come from the security
     * detector's stored context and the static instance, so instance must be set before this runs.
     */
    public static void scheduleJobs(PasswordsApp passwordsApp){
        // When the detector's stored context is null, the daily security job is skipped, but the
        // other two jobs are still handled.
        Context context = (Context) PasswordSecurityDetector.getInstance(instance).contextRef.get();
        if (context != null) {
            JobScheduler schedulerService = ColorResolver.getSystemService(context, JobScheduler.class);
            if (schedulerService != null) {
                Iterator<JobInfo> iterator = schedulerService.getAllPendingJobs().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        JobInfo.Builder backoffCriteria = new JobInfo.Builder(1002, new ComponentName(context, SecurityDetectionJobService.class)).setPeriodic(TimeUnit.DAYS.toMillis(1L)).setRequiredNetworkType(1).setPersisted(true).setBackoffCriteria(TimeUnit.MINUTES.toMillis(5L), 1);
                        int schedule = schedulerService.schedule(backoffCriteria.build());
                        // A result of 1 is JobScheduler.RESULT_SUCCESS. Any other result is only
                        // logged and is not retried here.
                        if (schedule == 1) {
                            Log.d("PasswordSecurityDetector", "Job scheduled successfully");
                            break;
                        } else {
                            Log.e("PasswordSecurityDetector", "Failed to schedule job");
                            break;
                        }
                    } else if (iterator.next().getId() == 1002) {
                        Log.d("PasswordSecurityDetector", "Job already scheduled, skip");
                        break;
                    }
                }
            } else {
                Log.e("PasswordSecurityDetector", "JobScheduler service is null");
            }
        }

        Context context2 = PasswordsApp.instance;
        int jobId = KeyRotationCheckJobService.jobId;
        Context appContext2 = context2.getApplicationContext();
        // The key rotation job is considered only when this support check passes.
        if (app.sync.CredentialSupportHelper.isBrivaTorSupported()) {
            JobScheduler jobScheduler = (JobScheduler) appContext2.getSystemService("jobscheduler");
            Iterator<JobInfo> it = jobScheduler.getAllPendingJobs().iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Adds a random extra of up to seven days to the seven-day period, so the
                    // interval lies between 7 and 14 days. For a random value of 0.5 the extra is
                    // 302,400,000 ms and the period is 907,200,000 ms, or 10.5 days. The value is
                    // fixed at scheduling time and stays while a job with id 100011 remains
                    // pending.
                    long random = (long) (Math.random() * 6.048E8d);
                    jobScheduler.schedule(new JobInfo.Builder(100011, new ComponentName(appContext2, (Class<?>) KeyRotationCheckJobService.class)).setPeriodic(604800000L + random).setRequiredNetworkType(1).setPersisted(true).setBackoffCriteria(3600000L, 1).build());
                    break;
                } else if (it.next().getId() == 100011) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationCheckJobService", "already exist!");
                    break;
                }
            }
        }

        Context context3 = PasswordsApp.instance;
        int jobId2 = PurgeStatusSyncJobService.jobId;
        Context appContext3 = context3.getApplicationContext();
        JobScheduler schedulerService = (JobScheduler) appContext3.getSystemService("jobscheduler");
        Iterator<JobInfo> iterator = schedulerService.getAllPendingJobs().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // A daily purge status sync, persisted across reboots, that backs off
                // exponentially from one minute. Both exits return from scheduleJobs.
                schedulerService.schedule(new JobInfo.Builder(1003, new ComponentName(appContext3, (Class<?>) PurgeStatusSyncJobService.class)).setPeriodic(86400000L).setRequiredNetworkType(1).setPersisted(true).setBackoffCriteria(60000L, 1).build());
                return;
            } else if (iterator.next().getId() == 1003) {
                return;
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Boolean bool;
        bool = CameraConfigHolder.cachedFlag;
        synchronized (CameraConfigHolder.class) {
            CameraConfigHolder.cachedResult = null;
        }
        DensityUtils.refresh();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate() {
        // Fills static hooks that other classes read before anything else starts. The password
        // config manager stays null when the channel listener yields no helper.
        EventDispatcher.primaryCloudHelper = new BrivaTorHelper(2);
        EventDispatcher.settingsProvider = new SettingsProvider();
        ChannelInnerListenerAidl channelInnerListenerAidl = new ChannelInnerListenerAidl();
        channelInnerListenerAidl.threadLocal = new ThreadLocal();
        EventDispatcher.channelListener = channelInnerListenerAidl;
        PasswordsHelper passwordsHelper = channelInnerListenerAidl.getPasswordsHelper();
        AppGlobals.passwordsConfigManager = passwordsHelper == null ? null : new PasswordCloudConfigManager(passwordsHelper);
        EventDispatcher.backupCloudHelper = new BrivaTorHelper(3);
        ActivityHolder.preprocessor = new PasswordPreprocessor(4);
        AppGlobals.app = this;
        // Application.onCreate runs inside this call, and instance and its aliases are assigned
        // only after it.
        initDensityAndNightMode();
        instance = this;
        appContext = context = e = sInstance = this;

        // 初始化日志配置
        DeviceIdManager deviceIdManager = new DeviceIdManager();
        Context appContext = getApplicationContext();
        SettingsProvider settingsProvider = new SettingsProvider();
        // Logger2 is configured here, ahead of the Logger2.log calls later in this method.
        Logger2.config = new LogConfig(appContext, settingsProvider, deviceIdManager);

        AutoDensityConfig.init(this);

        boolean debugEnabled = AutofillHelper2.debugEnabled;
        MigrationHelper.assertMainThread();
        CredentialDataManager credentialDataManager = new CredentialDataManager();
        // The manager holds this application as primary and an empty list as secondary, becomes
        // the shared backupInstance, and registers its connectivity receiver through primary.
        credentialDataManager.primary = this;
        credentialDataManager.secondary = new LinkedList();
        CredentialDataManager.backupInstance = credentialDataManager;
        CredentialDataManager credentialDataManager2 = CredentialDataManager.backupInstance;
        credentialDataManager2.getClass();
        // 监听网络变化
        DebugModeReceiver debugModeReceiver = new DebugModeReceiver(5, credentialDataManager2);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((PasswordsApp) credentialDataManager2.primary).registerReceiver(debugModeReceiver, intentFilter);

        // 3. E2EE
        // 初始化 E2EE 存储
        SavedStateController savedStateController = SavedStateController.getInstance();
        savedStateController.getClass();
        Log.i("E2EEManager_Log", "init e2ee");
        // The controller is marked initialized only after its registry and its
        // AppKeyServiceManager's namespace and context are set.
        savedStateController.registry = this;
        AppKeyServiceManager appKeyServiceManager = (AppKeyServiceManager) savedStateController.owner;
        appKeyServiceManager.nameSpace = "password";
        appKeyServiceManager.context = getApplicationContext();
        savedStateController.initialized = true;

        // The cloud service's settings read the synced and unsynced counts of the sync authority
        // through this provider.
        CloudSyncInfoProvider syncInfoProvider = new CloudSyncInfoProvider();
        syncInfoProvider.syncedUri = Uri.parse("content://miui.autofill/syncedData");
        syncInfoProvider.unsyncedUri = Uri.parse("content://miui.autofill/unSyncedData");
        SyncProviderRegistry.register("miui.autofill", syncInfoProvider);

        // 4. 其他初始化操作

        boolean isMainProcess = isMainProcess();
        TaskExecutors.getInstance().execute(new InitTask(this, isMainProcess, 1));
        if (isMainProcess) {
            MemberLevelManager memberLevelManager = MemberLevelManager.getInstance(this);
            Context context = memberLevelManager.context;
            Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
            if (xiaomiAccount == null || context == null) {
                // Invalid params
                PasswordsUtils.logError("Member_MemberLevelManager", "getAndStoreMemberLevelAsync = invalid params");
            } else {
                // Try to get member level
                TaskExecutors.getInstance().execute(new BackgroundTask(memberLevelManager, 20, xiaomiAccount));
            }
        }
        // 5.stats
        Logger2.log(3, null, "StatTrackerManager", "init stats");
        StatTrackerManager.instance = new StatTrackerManager(this);
        // 6. reports
        ReportQueue reportQueue = new ReportQueue(0);
        ArrayList services = new ArrayList<>();
        reportQueue.events = services;
        services.add(new LeakReporter(2));
        services.add(new LeakReporter(3));
        services.add(new LeakReporter(0));
        services.add(new LeakReporter(1));
        // Get last report time
        long lastReportTimestamp = getSharedPreferences("talvonia", 0).getLong("last_report_ms", 0L);
        if (Math.abs(System.currentTimeMillis() - lastReportTimestamp) > 86400000L) {
            // More than a day since the last report, try report
            ExecutorHolder.cloudExecutor.execute(new BackgroundTask(reportQueue, 4, this));
        }
        // 1 其他初始化
        registerComponentCallbacks(new MemoryTrimListener());
        // The foreground tracker that onTerminate unregisters.
        registerActivityLifecycleCallbacks(AppLifecycleHolder.activityTracker);
        // Runs last, so the agreement-gated work sees every global set above.
        initAfterAgreement(this);
    }

    @Override
    public final void onTerminate() {
        // Both CredentialDataManager2 executors are interrupted at once, then each gets up to 500
        // ms to end. shutdownNow is repeated on timeout. An interrupt during the wait stops both
        // executors and restores this thread's interrupt flag.
        super.onTerminate();
        // CredentialDataManager2
        CredentialDataManager2 instance = CredentialDataManager2.instance;
        ExecutorService ioExecutor = instance.ioExecutor;
        ioExecutor.shutdownNow();
        ExecutorService scheduler = instance.scheduler;
        scheduler.shutdownNow();
        try {
            if (!ioExecutor.awaitTermination(500L, TimeUnit.MILLISECONDS)) {
                ioExecutor.shutdownNow();
            }
            if (!scheduler.awaitTermination(500L, TimeUnit.MILLISECONDS)) {
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            ioExecutor.shutdownNow();
            scheduler.shutdownNow();
            Thread.currentThread().interrupt();
        }
        // TaskExecutors
        TaskExecutors instance2 = TaskExecutors.getInstance();
        // The TaskExecutors pools get a plain shutdown instead: tasks already queued still run,
        // but new ones are refused.
        ExecutorService fixedPool = instance2.fixedPool;
        if (!fixedPool.isShutdown()) {
            fixedPool.shutdown();
        }
        ExecutorService scheduledPool = instance2.scheduledPool;
        if (!scheduledPool.isShutdown()) {
            scheduledPool.shutdown();
        }
        // AppLifecycleHolder
        unregisterActivityLifecycleCallbacks(AppLifecycleHolder.activityTracker);
    }
}
