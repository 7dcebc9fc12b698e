package app.logging;

/**
 * The app logger with tag-and-message calls; see app.util.log.Logger2.
 */
public final class LogUtils extends app.util.log.Logger2 {

    private LogUtils() {
    }

    public static void log(String tag, String message) {
        print(android.util.Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        print(android.util.Log.INFO, tag, message);
    }
}
