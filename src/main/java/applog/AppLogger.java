package applog;

/**
 * The app logger with a tag-and-message info call; see app.util.log.Logger2.
 */
public final class AppLogger extends app.util.log.Logger2 {

    private AppLogger() {
    }

    public static void info(String tag, String message) {
        print(android.util.Log.INFO, tag, message);
    }
}
