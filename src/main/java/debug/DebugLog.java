package debug;

/**
 * The app logger under another name; see app.util.log.Logger2.
 */
public final class DebugLog extends app.util.log.Logger2 {

    private DebugLog() {
    }
}
