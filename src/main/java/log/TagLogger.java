package log;

/**
 * The app logger with a tag-and-message info call; see app.util.log.Logger2.
 */
public final class TagLogger extends app.util.log.Logger2 {

    private TagLogger() {
    }

    public static void i(String tag, String message) {
        print(android.util.Log.INFO, tag, message);
    }
}
