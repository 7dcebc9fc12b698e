package logging;

/**
 * The app logger with tag-and-message debug and info calls; see app.util.log.Logger2.
 */
public final class Logger extends app.util.log.Logger2 {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        print(android.util.Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        print(android.util.Log.INFO, tag, message);
    }
}
