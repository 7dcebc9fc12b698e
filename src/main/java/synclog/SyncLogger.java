package synclog;

/**
 * The app logger with tag-and-message info and error calls; see app.util.log.Logger2.
 */
public final class SyncLogger extends app.util.log.Logger2 {

    private SyncLogger() {
    }

    public static void logInfo(String tag, String message) {
        print(android.util.Log.INFO, tag, message);
    }
}
