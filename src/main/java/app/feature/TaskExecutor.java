package app.feature;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The analytics code's background executor: one thread, tasks in submission order; the thread
 * ends after 30 seconds without work.
 */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "onetrack_task_executor");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private TaskExecutor() {
    }

    /** Queues the task; a task that throws is logged and does not stop later ones. */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                AppPrefs.logError("TaskExecutor", "task failed", t);
            }
        });
    }
}
