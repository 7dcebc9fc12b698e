/*
 * Acts as a thread's uncaught-exception handler: it logs the throwable, runs a report task on the
 * app executor, waits a bounded time for it, then passes the crash to the previously installed
 * handler. buildReport formats tombstone-style text with start and crash times, app and device
 * details, a root check, process and thread ids, and the given stack trace.
 */
package app.misc.support;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.event.AppUtils;
import app.feature.AppPrefs;
import app.feature.TaskExecutor;
import app.helper.ComponentHelper;
import migrate.TaskRunnable;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final int maxEntries = 50;
    public final int maxDepth = 50;
    public final int maxLength = 200;
    /**
     * Captured when the reporter is constructed and reported as the start time.
     */
    public final Date startTime = new Date();
    public final ComponentHelper config;
    public final boolean uploadEnabled = true;
    public final boolean rooted = true;
    /**
     * Handler to delegate to after reporting; when null, handling ends after the report task
     * without further delegation.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(ComponentHelper configManager) {
        this.config = configManager;
    }

    public final String buildReport(Date crashTime, Thread thread, String stackTrace) {
        StringBuilder report = new StringBuilder();
        Date startTime = this.startTime;
        String appId = AppUtils.packageName;
        String versionName = AppPrefs.getVersionName(AppUtils.appContext);
        // The fixed US locale keeps digits stable across device languages; the pattern gives local
        // time with milliseconds and a numeric zone offset such as +0800.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // The device counts as rooted when any of the known paths exists
        String rootedText = "No";
        try {
            String[] rootPaths = AppPrefs.rootCheckPaths;
            // Only the first 11 entries are probed; an array shorter than that throws inside the
            // try, which keeps whatever answer was reached so far.
            for (int i = 0; i < 11; i++) {
                if (new File(rootPaths[i]).exists()) {
                    rootedText = "Yes";
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        String header =
                "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n" +
                "Tombstone maker: 'OneTrack 3.0.2'\n" +
                "Crash type: 'java'\n" +
                "Start time: '" + dateFormat.format(startTime) + "'\n" +
                "Crash time: '" + dateFormat.format(crashTime) + "'\n" +
                "App ID: '" + appId + "'\n" +
                "App version: '" + versionName + "'\n" +
                "Rooted: '" + rootedText + "'\n" +
                "API level: '" + Build.VERSION.SDK_INT + "'\n" +
                "OS version: '" + Build.VERSION.RELEASE + "'\n" +
                "ABI list: '" + TextUtils.join(",", Build.SUPPORTED_ABIS) + "'\n" +
                "Manufacturer: '" + Build.MANUFACTURER + "'\n" +
                "Brand: '" + Build.BRAND + "'\n" +
                "Model: '" + Build.MODEL + "'\n" +
                "Build fingerprint: '" + Build.FINGERPRINT + "'\n";
        report.append(header);
        // The thread name comes from the thread passed in, while pid and tid come from whichever
        // thread calls buildReport.
        report.append("pid: ").append(Process.myPid())
              .append(", tid: ").append(Process.myTid())
              .append(", name: ").append(thread.getName())
              .append("  >>> ").append(AppUtils.packageName)
              .append(" <<<\n");
        report.append("\n");
        report.append("java stacktrace:\n").append(stackTrace).append("\n");
        return report.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.d(AppPrefs.logTag("OneTrackExceptionHandler"), "crash happened->stacktrace: " + Log.getStackTraceString(throwable));
        TaskRunnable task = new TaskRunnable(this, thread, throwable, 4);
        // Wrapping the task in a FutureTask lets the crashing thread wait on it with a timeout
        // instead of waiting on the executor without limit.
        FutureTask<Void> future = new FutureTask<>(task, null);
        TaskExecutor.execute(future);
        try {
            // A timeout, an interruption or a task failure lands in the catch below, so at most
            // about two seconds pass before the default handler runs.
            future.get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e(AppPrefs.logTag("OneTrackExceptionHandler"), "handleException error :" + e.getMessage());
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
