/*
 * Runs a Callable as a FutureTask; when it finishes without cancellation, it posts a TaskRunner
 * built with itself to the main looper, and cancelled runs are only logged.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import app.password.detail.PasswordPreprocessor;

import app.ui.animation.TaskRunner;

import app.logging.PasswordsUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Future task that posts its completion to the main thread unless it was cancelled.
 */
public final class SimpleFutureTask extends FutureTask {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public PasswordPreprocessor callback;

    public SimpleFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Cleared before super.cancel, because the base cancel calls done, which must already see
        // no callback.
        callback = null;
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public final void done() {
        // done runs on whichever thread completes or cancels the task, so the Handler moves
        // completion onto the main thread.
        if (!isCancelled()) {
            new Handler(Looper.getMainLooper()).post(new TaskRunner(1, this));
        } else {
            PasswordsUtils.logError("SimpleFutureTask", "done>>>is cancelled");
        }
        super.done();
    }
}
