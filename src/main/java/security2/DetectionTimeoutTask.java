/*
 * Waits for a detection run that is already in progress instead of starting a second one.
 * startDetection submits it with the earlier run's future and the 5000 ms guard. If the run
 * finishes in time, it cancels the guard and posts the results to the main thread. On other
 * failures it cancels the guard and hands over to runCallbackTask for a new run.
 */
package security2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.logging.PasswordsUtils;

public final class DetectionTimeoutTask implements Runnable {

    public final SecurityAnalyzer analyzer;
    public final Future pending;
    public final ScheduledFuture timeout;
    public final boolean hasCallback;
    public final SecurityResultCallback callback;

    public DetectionTimeoutTask(SecurityAnalyzer analyzer, Future future, ScheduledFuture scheduledFuture,
        boolean hasCallback, SecurityResultCallback callback) {
        this.analyzer = analyzer;
        this.pending = future;
        this.timeout = scheduledFuture;
        this.hasCallback = hasCallback;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Waits for the running detection; on failure a fresh detection is started
        try {
            pending.get(5000L, TimeUnit.MILLISECONDS);
            timeout.cancel(false);
            if (hasCallback) {
                analyzer.mainHandler.post(new AnalysisResultTask(analyzer, callback, 0));
            }
        } catch (TimeoutException e) {
            PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "TimeoutException", e);
        } catch (CancellationException e) {
            PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "CancellationException", e);
        } catch (Exception e) {
            timeout.cancel(false);
            analyzer.runCallbackTask(callback, timeout);
        }
    }
}
