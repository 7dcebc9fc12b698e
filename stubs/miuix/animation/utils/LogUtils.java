// Stand-in for the maker's UI library: logging helpers of the animation package.
package miuix.animation.utils;

/**
 * Logging helpers.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /** The caller's stack, depth frames deep, one frame a line. */
    public static String getStackTrace(int depth) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        int end = Math.min(trace.length, 3 + depth);
        for (int i = 3; i < end; i++) {
            sb.append("\n").append(trace[i]);
        }
        return sb.toString();
    }
}
