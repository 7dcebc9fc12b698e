package trace;

/**
 * The app logger with a one-argument info call; see app.util.log.Logger2.
 */
public final class TraceLog extends app.util.log.Logger2 {

    private TraceLog() {
    }

    public static void info(String message) {
        print(android.util.Log.INFO, "Passwords", message);
    }
}
