/*
 * Runs a Callable once on a process-wide cached thread pool through execute. When the task
 * finishes normally or with an exception, it posts a TaskRunnable built from code 15 and this task
 * to a Handler on the main looper. A cancelled task posts nothing and only logs.
 */
package app.sync;

import autofill2.AutofillHelper2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.format.annotations.FutureCallback;

import app.cloudrequest.TaskRunnable;

public final class SimpleFutureTask extends FutureTask {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public FutureCallback callback;

    public SimpleFutureTask(Callable callable, FutureCallback futureCallback) {
        super(callable);
        this.callback = futureCallback;
    }

    public final void execute() {
        executor.submit(this);
    }

    @Override // java.util.concurrent.FutureTask
    public final boolean cancel(boolean z) {
        // The callback is dropped before super.cancel, which runs done() itself, so the reference
        // is already null by the time done() sees the cancelled state.
        this.callback = null;
        return super.cancel(z);
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        if (!isCancelled()) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(15, this));
        } else {
            AutofillHelper2.logError("SimpleFutureTask", "done>>>is cancelled");
        }
        super.done();
    }
}
