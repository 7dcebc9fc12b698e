package concurrent;

import java.util.LinkedHashSet;
import java.util.logging.Logger;

import upload.UploaderHub;

/**
 * Runs the tasks of its queues on worker threads: a worker takes the next due task
 * (awaitTaskToRun, null when none is due) and reports each finished run (afterRun), which puts a
 * repeating task back in its queue. Callers hold the runner's lock around both.
 */
public final class QueueRunner {
    public final Logger logger = Logger.getLogger(QueueRunner.class.getName());
    public final LinkedHashSet<WorkQueue> queues = new LinkedHashSet<>();
    public UploaderHub backend;
    public int runCallCount;

    public QueueRunner() {
    }

    /** The first task that is due now, taken off its queue, or null. */
    public QueuedTask awaitTaskToRun() {
        long now = System.nanoTime();
        for (WorkQueue queue : queues) {
            if (!queue.tasks.isEmpty() && queue.tasks.get(0).nextExecuteNanoTime <= now) {
                return queue.tasks.remove(0);
            }
        }
        return null;
    }

    /** A run ended: a task asking to run again (delay not -1, run completed) is queued again. */
    public static void afterRun(QueueRunner runner, QueuedTask task, long delayNanos, boolean completedNormally) {
        WorkQueue queue = task.queue;
        if (queue != null && completedNormally && delayNanos != -1L) {
            queue.schedule(task, delayNanos);
        }
    }
}
