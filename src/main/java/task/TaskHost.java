package task;

/**
 * Something that holds resources for a task and lets them go when asked.
 */
public interface TaskHost {
    void release();
}
