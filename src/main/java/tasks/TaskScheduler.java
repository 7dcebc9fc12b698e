package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a connection pool's housekeeping tasks (OkHttp's task runner, renamed by the clean-up):
 * one shared runner whose threads are made on demand and end after 60 seconds idle.
 */
public final class TaskScheduler {
    public static final TaskScheduler shared = new TaskScheduler();

    public final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "TaskScheduler");
                thread.setDaemon(true);
                return thread;
            });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
