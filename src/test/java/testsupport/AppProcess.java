package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.robolectric.RuntimeEnvironment;

import app.credential4.CredentialDataManager2;

/**
 * Ends a test the way the app's process ends on a device, so the next test in the same JVM starts
 * a new app. Robolectric keeps the app's static singletons between tests, and its teardown calls
 * PasswordsApp.onTerminate (which a device never calls), which shuts the shared thread pools down
 * for good. Call {@link #end()} from every Robolectric test class's @After.
 */
public final class AppProcess {
    /** The app's lazily built singletons that hold a context, preferences, a database or cached data. */
    private static final String[] SINGLETONS = {
        "app.autofill.privacy.PrivacyDataDbHelper", "app.wifi2.AnalyzerRepository",
        "app.credential4.CredentialDataManager", "app.credential4.PasswordSecurityDetector",
        "app.credential4.IconCacheManager", "app.credential4.MemberLevelManager", "security2.SecurityAnalyzer",
        "security.SecurityStateManager", "secureservice.PwdLeakManager", "app.cloudconfig.PasswordCloudConfigManager",
        "app.stat.StatTrackerManager", "app.async.AnalyticsEventSink", "app.async.PasswordSearchHelper",
        "app.password.detail.PasswordPreprocessor", "app.keybox.KeyBoxServiceManager",
        "app.logging.AppKeyServiceManager", "app.passwords.crypto.SavedStateController", "migrate.MigrateManager",
        "autofill.AutofillDataStore", "autofill2.TaggedValue", "autofill2.PasswordSaveManager", "network.NetworkMonitor",
        "app.helper.ComponentHelper", "app.passwords.security.ApiClient", "app.cloudrequest.ChannelInnerListenerAidl",
        "app.cloudrequest.EventManager",
    };

    private AppProcess() {
    }

    public static void end() {
        miui.accounts.ExtraAccountManager.setXiaomiAccountForTest(RuntimeEnvironment.getApplication(), null, null);
        // The app's timers (the security update 10 s after the main screen, migration follow-ups)
        // die with its process: one left pending fires in the next test's app before that test's
        // setUp has registered the services it binds. One already running finishes first.
        ScheduledThreadPoolExecutor timers = (ScheduledThreadPoolExecutor) app.async.TaskExecutors.getInstance().scheduledPool;
        for (Runnable timer : timers.getQueue()) {
            ((Future<?>) timer).cancel(false);
        }
        timers.purge();
        awaitIdle(timers);
        // The app's start-up loads (InitTask, then the credential loader) finish first: one still
        // running after the app is gone opens the provider without a context and leaves the
        // database helper broken for the next test.
        awaitBackground();
        // No onTerminate: Robolectric's teardown skips it when no application is set (nothing may
        // call RuntimeEnvironment.getApplication() after this line).
        RuntimeEnvironment.application = null;
        // Analytics are allowed once the consent is agreed in a process.
        app.async.AnalyticsEventSink.initialized = false;
        for (String name : SINGLETONS) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getName().endsWith("nstance")) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        CredentialDataManager2 cache = CredentialDataManager2.instance;
        cache.passwordListPrimary = null;
        cache.passwordListSecondary = null;
        cache.passwordMapPrimary = null;
        cache.passwordMapSecondary = null;
        cache.passkeyListPrimary = null;
        cache.passkeyListSecondary = null;
        cache.passkeyMapPrimary = null;
        cache.passkeyMapSecondary = null;
        cache.wifiList = null;
        // The foreground tracker and the lock page flag start as in a new process.
        passwords.ActivityTracker tracker = passwords.AppLifecycleHolder.activityTracker;
        tracker.startedCount = 0;
        tracker.activities.clear();
        tracker.coldStart.set(true);
        tracker.coldStartPending.set(true);
        tracker.authPending.set(false);
        tracker.authenticating.set(false);
        com.miui.passwords.ui.activity.LockActivity.sLockPageShowed = false;
        // The password list drops a row click within 800 ms of the last one (a static time).
        app.sync.Utils.lastTime = 0;
    }

    /** Waits until the app's background loads (start-up, report, credential loader, account change) have finished. */
    public static void awaitBackground() {
        // The start-up report (PasswordsApp.onCreate) reloads the password and passkey caches on
        // the single cloud thread: a no-op queued behind it returns once it is done (at most 5 s).
        try {
            executor.ExecutorHolder.cloudExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return;
        } catch (ExecutionException | TimeoutException e) {
            // Waited as long as awaitIdle does.
        }
        awaitIdle((ThreadPoolExecutor) app.async.TaskExecutors.getInstance().fixedPool,
                (ThreadPoolExecutor) CredentialDataManager2.instance.ioExecutor,
                (ThreadPoolExecutor) app.async.SimpleFutureTask.executor);
    }

    /** Waits until the pools have no running or queued task (at most 5 s). */
    private static void awaitIdle(ThreadPoolExecutor... pools) {
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end) {
            boolean idle = true;
            for (ThreadPoolExecutor pool : pools) {
                idle &= pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
            if (idle) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
