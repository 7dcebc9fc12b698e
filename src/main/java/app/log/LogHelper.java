package app.log;

/**
 * The app logger with a tag-and-message warning call; see app.util.log.Logger2.
 */
public final class LogHelper extends app.util.log.Logger2 {

    private LogHelper() {
    }

    public static void logWarning(String tag, String message) {
        print(android.util.Log.WARN, tag, message);
    }
}
