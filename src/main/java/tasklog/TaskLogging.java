package tasklog;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import concurrent.QueuedTask;
import concurrent.WorkQueue;

/**
 * Fine-level log lines of the task runner: queue, task and what happened.
 */
public final class TaskLogging {

    private TaskLogging() {
    }

    public static void log(Logger logger, QueuedTask task, WorkQueue queue, String message) {
        logger.log(Level.FINE, queue.name + " " + String.format(Locale.ROOT, "%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as a short text in µs, ms or s. */
    public static String formatDuration(long nanos) {
        String text;
        if (nanos <= -999_500_000L) {
            text = (nanos - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (nanos <= -999_500L) {
            text = (nanos - 500_000L) / 1_000_000L + " ms";
        } else if (nanos <= 0L) {
            text = (nanos - 500L) / 1_000L + " µs";
        } else if (nanos < 999_500L) {
            text = (nanos + 500L) / 1_000L + " µs";
        } else if (nanos < 999_500_000L) {
            text = (nanos + 500_000L) / 1_000_000L + " ms";
        } else {
            text = (nanos + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format(Locale.ROOT, "%6s", text);
    }
}
