package logutil;

/**
 * Shortens a stack trace for a log line: at most the first 1,000 characters.
 */
public final class StackTraceUtils {
    private static final int MAX_LENGTH = 1000;

    private StackTraceUtils() {
    }

    public static String shorten(String stackTrace) {
        if (stackTrace == null || stackTrace.length() <= MAX_LENGTH) {
            return stackTrace;
        }
        return stackTrace.substring(0, MAX_LENGTH) + "...";
    }
}
