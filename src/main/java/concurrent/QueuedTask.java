package concurrent;

/**
 * A unit of work on a task queue. runOnce does one run and returns the delay in nanoseconds
 * before it should run again, or -1 when it is done.
 */
public abstract class QueuedTask {
    public final String name;
    public WorkQueue queue;
    /** When the task is due, on the System.nanoTime clock. */
    public long nextExecuteNanoTime = -1L;

    protected QueuedTask(String name) {
        this.name = name;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
