package log;

/**
 * The app logger under another name; see app.util.log.Logger2.
 */
public final class Logger extends app.util.log.Logger2 {

    private Logger() {
    }
}
