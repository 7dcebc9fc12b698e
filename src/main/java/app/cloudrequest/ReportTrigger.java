package app.cloudrequest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The upload timer as the report trigger sees it (app.cloudrequest.TaskRunnable kind 2): each run
 * after the first asks for a statistics report; the first run only arms it.
 */
public abstract class ReportTrigger extends Handler {
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    protected ReportTrigger(Looper looper) {
        super(looper);
    }
}
