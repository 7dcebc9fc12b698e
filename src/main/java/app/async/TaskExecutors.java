/*
 * Lazily builds one process-wide holder of a fixed pool and a three-thread scheduled pool; execute
 * submits only to the fixed pool.
 */
package app.async;

import app.drasatia.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared thread pools for background and scheduled work.
 */
public final class TaskExecutors {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile TaskExecutors instance;

    public final ExecutorService fixedPool;
    public final ScheduledExecutorService scheduledPool;

    /**
     * At least 8 threads: 6 cores give 12, while 2 cores give max(8, 4) = 8.
     */
    public static final int poolSize = Math.max(8, Runtime.getRuntime().availableProcessors() * 2);

    public TaskExecutors() {
        fixedPool = Executors.newFixedThreadPool(poolSize);
        scheduledPool = Executors.newScheduledThreadPool(3, new NamedThreadFactory(1));
    }

    public static TaskExecutors getInstance() {
        if (instance == null) {
            synchronized (TaskExecutors.class) {
                if (instance == null) {
                    instance = new TaskExecutors();
                }
            }
        }
        return instance;
    }

    public final void execute(Runnable runnable) {
        // Tasks wait in the pool's unbounded queue when all poolSize threads are busy.
        this.fixedPool.execute(runnable);
    }
}
