package task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the security settings work (recomputing or clearing the analysis
 * fields); tasks run in the order posted.
 */
public final class BackgroundTasks {
    private static volatile BackgroundTasks instance;
    private final Handler handler;

    private BackgroundTasks() {
        HandlerThread thread = new HandlerThread("security_background");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static BackgroundTasks getInstance() {
        if (instance == null) {
            synchronized (BackgroundTasks.class) {
                if (instance == null) {
                    instance = new BackgroundTasks();
                }
            }
        }
        return instance;
    }

    public final boolean post(Runnable task) {
        return handler.post(task);
    }
}
