package concurrent;

import java.util.ArrayList;

/**
 * A named queue of tasks of one runner, in due order.
 */
public final class WorkQueue {
    public final QueueRunner runner;
    public final String name;
    public final ArrayList<QueuedTask> tasks = new ArrayList<>();

    public WorkQueue(QueueRunner runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    /** Queues the task to run after the delay. */
    public void schedule(QueuedTask task, long delayNanos) {
        synchronized (runner) {
            task.queue = this;
            task.nextExecuteNanoTime = System.nanoTime() + delayNanos;
            int index = 0;
            while (index < tasks.size() && tasks.get(index).nextExecuteNanoTime <= task.nextExecuteNanoTime) {
                index++;
            }
            tasks.add(index, task);
            runner.queues.add(this);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
