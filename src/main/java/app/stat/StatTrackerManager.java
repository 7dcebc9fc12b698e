/*
 * Sets up the app's event statistics and records expose, click and status events through one
 * shared manager. The constructor that takes the app builds the tracking configuration and chooses
 * between a service-backed handler and a local handler. It registers the chosen handler for status
 * callbacks and activity lifecycle events, queues start-up tasks, and links a StatReporter to the
 * handler through a MultiTarget. The record methods build a parameter map, tag it with the entry
 * type that updateEntryType last stored, and pass it to that reporter under an event kind.
 */
package app.stat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.k_2;

import com.miui.passwords.PasswordsApp;

import app.item.MultiTarget;

import app.misc.support.AutofillRequestHandler;
import app.misc.support.EventDispatcher;
import app.misc.support.LifecycleTracker;
import app.misc.support.LocalEventHandler;
import app.misc.support.OneTrackHandler;
import app.misc.support.OneTrackTask;
import app.misc.support.StatusListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.background.tasks.BackgroundTask;
import app.egl.EglManager;
import app.feature.AppPrefs;
import app.feature.ConfigGate;
import app.feature.PasswordJumpType;
import app.feature.PolicyState;
import app.feature.TaskExecutor;
import app.helper.ComponentHelper;
import app.onetrack.OneTrackConfig;
import app.registry.HandlerRegistry;
import app.talvonia.leak.ReportFiller;
import app.report.StatReporter;
import app.util.log.Logger2;

import app.layout.LayoutHelper;

public final class StatTrackerManager {
    /**
     * getInstance throws unless this has been set beforehand; neither constructor assigns it.
     */
    public static volatile StatTrackerManager instance;
    /**
     * Holds the last "intent_source" extra, which is null when the extra is absent; expose and
     * click events report "unknown_entry_type" whenever it is null or empty.
     */
    public volatile Object entryType;
    /**
     * The record methods cast this to StatReporter.
     */
    public final Object tracker;

    public StatTrackerManager() {
        this.tracker = new CopyOnWriteArraySet<>();
    }

    public StatTrackerManager(PasswordsApp app) {
        StatReporter reporter = new StatReporter(10, false);
        OneTrackConfig oneTrackConfig = new OneTrackConfig();
        oneTrackConfig.appId = "<ONETRACK_APP_ID>";
        oneTrackConfig.packageName = "com.miui.passwords";
        oneTrackConfig.mode = 1;
        oneTrackConfig.uploadEnabled = true;
        oneTrackConfig.logEnabled = true;
        oneTrackConfig.adMonitorEnabled = true;
        oneTrackConfig.cacheEnabled = true;
        oneTrackConfig.autoTrackEnabled = true;
        MultiTarget multiTarget = new MultiTarget(9);
        EglManager.init(app.getApplicationContext());
        ComponentHelper oneTrack = new ComponentHelper(11);
        Context applicationContext = app.getApplicationContext();
        oneTrack.tertiary = oneTrackConfig;
        // Log levels at or below 3 are set to exactly 3, so 1 becomes 3 while 5 stays 5.
        if (ConfigGate.logLevel <= 3) {
            ConfigGate.logLevel = 3;
        }
        // Creates the shared executor only once, with zero core threads, at most one worker and an
        // unbounded queue. Queued tasks therefore run one at a time in submission order, and the
        // worker exits after 60 seconds idle.
        if (ComponentHelper.executor == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
            ComponentHelper.executor = new ThreadPoolExecutor(0, 1, 60L, unit, queue);
        }
        PolicyState policyState = new PolicyState();
        policyState.timestamp = 0L;
        policyState.config = oneTrackConfig;
        String configKey = AppPrefs.getConfigKey(oneTrackConfig);
        if (!TextUtils.isEmpty(configKey)) {
            String prefKey = "pref_custom_privacy_policy_" + configKey;
            AppPrefs.ensureLoaded();
            AppPrefs.prefs.getBoolean(prefKey, true);
        }
        oneTrack.quaternary = policyState;
        // Use the OneTrack service handler when the service supports it, otherwise fall back to local handling.
        selectHandler: {
            if (ConfigGate.isAvailable()) {
                if (AppPrefs.debugEnabled) {
                    AppPrefs.debugLog("BaseOneTrackImp",
                            "enable:" + ComponentHelper.isOneTrackServiceEnabled() + " isSupportEmptyEvent: "
                            + ComponentHelper.isSupportEmptyEvent() + "_isSupportAdMonitor():"
                            + oneTrack.isAdMonitorSupported());
                }
                // All three checks must pass; if any fails, or the gate is unavailable, control
                // falls through to the local handler.
                if (ComponentHelper.isOneTrackServiceEnabled() && ComponentHelper.isSupportEmptyEvent()
                        && oneTrack.isAdMonitorSupported()) {
                    PasswordJumpType.getInstance().enabled = true;
                    PolicyState state = (PolicyState) oneTrack.quaternary;
                    OneTrackHandler oneTrackHandler = new OneTrackHandler();
                    new ConcurrentHashMap<>();
                    oneTrackHandler.config = oneTrackConfig;
                    oneTrackHandler.policyState = state;
                    CopyOnWriteArrayList handlers = (oneTrackHandler.dispatcher = EventDispatcher.getInstance()).handlers;
                    // The contains check keeps repeated construction from registering the handler
                    // with the shared dispatcher twice.
                    if (!handlers.contains(oneTrackHandler)) {
                        handlers.add(oneTrackHandler);
                    }
                    TaskExecutor.execute(new k_2(1));
                    oneTrack.primary = oneTrackHandler;
                    // Leaves the block so that the local fallback below does not replace the
                    // handler just chosen.
                    break selectHandler;
                }
            }
            PasswordJumpType.getInstance().enabled = false;
            PolicyState state = (PolicyState) oneTrack.quaternary;
            LocalEventHandler localEventHandler = new LocalEventHandler();
            // Creates the layout helper only on first use and keeps it as a process-wide singleton
            // for later constructions.
            if (LayoutHelper.instance == null) {
                LayoutHelper layoutHelper = new LayoutHelper();
                Context appContext = applicationContext.getApplicationContext();
                TaskExecutor.execute(new k_2(appContext));
                LayoutHelper.instance = layoutHelper;
            }
            localEventHandler.config = oneTrackConfig;
            localEventHandler.policyState = state;
            // From here on, primary holds whichever handler was chosen, and the code below relies
            // on it implementing StatusListener.
            oneTrack.primary = localEventHandler;
        }
        // The chosen handler is added to the autofill request listeners only if it is not already
        // present.
        AutofillRequestHandler requestHandler = AutofillRequestHandler.getInstance();
        StatusListener eventHandler = (StatusListener) oneTrack.primary;
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) requestHandler.listeners;
        if (!listeners.contains(eventHandler)) {
            listeners.add(eventHandler);
        }
        ((Application) applicationContext).registerActivityLifecycleCallbacks(new LifecycleTracker(oneTrack));
        TaskExecutor.execute(new BackgroundTask(oneTrack, 6, applicationContext));
        // Runs on the single-worker executor created above, so it runs after any earlier task
        // queued there.
        ComponentHelper.executor.execute(new OneTrackTask(oneTrack, 1));
        Log.d("BaseOneTrackImp", "OneTrackImp init : " + oneTrackConfig.toString());
        Log.d("BaseOneTrackImp", "OneTrackImp sdk ver : 3.0.2");
        AppPrefs.debugLog("BaseOneTrackImp", "BuildConfig.Channel:master");
        // Links reporter to multiTarget to the handler holder, so events passed to the reporter
        // reach the chosen handler.
        multiTarget.target = oneTrack;
        reporter.target = multiTarget;
        app.getApplicationContext();
        StatReporter.attach(app);
        this.tracker = reporter;
    }

    /**
     * Requires a non-null intent. A missing extra stores null, which later events report as
     * "unknown_entry_type".
     */
    public void updateEntryType(Intent intent) {
        this.entryType = intent.getStringExtra("intent_source");
        Logger2.log(4, null, "StatTrackerManager", "entryType = " + (String) this.entryType);
    }

    /**
     * reportFiller may be null. The name and entry type are put after the filler runs, and the map
     * is sent as an "expose" event.
     */
    public void recordExpose(String name, String tip, ReportFiller reportFiller) {
        StatReporter reporter = (StatReporter) this.tracker;
        String currentEntryType = (String) this.entryType;
        Logger2.debug("recordExpose = %s", name);
        // A fresh parameter map is built for each call, so no values carry over between events.
        HandlerRegistry params = new HandlerRegistry(1);
        if (reportFiller != null) {
            reportFiller.fill(params);
        }
        params.put("name", name);
        params.put("entryType", TextUtils.isEmpty(currentEntryType) ? "unknown_entry_type" : currentEntryType);
        reporter.track("expose", tip, params.handlers);
    }

    public static StatTrackerManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("please call stat init first!!!");
        }
        return instance;
    }

    /**
     * Both content and elementName are optional, and each is added only when non-null. For
     * example, recordClick("save", null, tip, null) sends element_name "save" plus the entry type,
     * with no content key.
     */
    public void recordClick(String elementName, String content, String tip, ReportFiller reportFiller) {
        StatReporter reporter = (StatReporter) this.tracker;
        String currentEntryType = (String) this.entryType;
        HandlerRegistry params = new HandlerRegistry(1);
        if (content != null) {
            params.put("content", content);
            Logger2.debug("recordClick = %s, clickElement = %s", elementName, content);
        } else {
            Logger2.debug("recordClick = %s", elementName);
        }
        if (elementName != null) {
            params.put("element_name", elementName);
        }
        // The filler runs after content and element_name are put, but before the entry type.
        if (reportFiller != null) {
            reportFiller.fill(params);
        }
        params.put("entryType", TextUtils.isEmpty(currentEntryType) ? "unknown_entry_type" : currentEntryType);
        reporter.track("click", tip, params.handlers);
    }

    /**
     * reportFiller is required because it is called without a null check. Unlike the expose and
     * click methods, status events carry no entryType.
     */
    public void recordStatus(String name, String tip, ReportFiller reportFiller) {
        StatReporter reporter = (StatReporter) this.tracker;
        Logger2.debug("recordStatus = %s", name);
        HandlerRegistry params = new HandlerRegistry(1);
        reportFiller.fill(params);
        params.put("name", name);
        reporter.track("status", tip, params.handlers);
    }
}
