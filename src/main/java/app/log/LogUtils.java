package app.log;

/**
 * The app logger under another name; see app.util.log.Logger2.
 */
public final class LogUtils extends app.util.log.Logger2 {

    private LogUtils() {
    }
}
