package logging;

/**
 * The app logger under another name; see app.util.log.Logger2.
 */
public final class FormatLogger extends app.util.log.Logger2 {

    private FormatLogger() {
    }
}
