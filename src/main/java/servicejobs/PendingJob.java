package servicejobs;

import android.os.Handler;
import android.os.IInterface;

import sdkservice.BinderLookupTask;

/**
 * A binder lookup waiting for its connector's service; completes with the lookup's answer.
 */
public final class PendingJob extends TimedFuture implements Job {
    public final BinderLookupTask task;

    public PendingJob(Handler handler, BinderLookupTask task) {
        super(handler);
        this.task = task;
    }

    @Override
    public void run(IInterface service) {
        try {
            complete(task.run(service));
        } catch (RuntimeException e) {
            completeExceptionally(e);
        }
    }
}
