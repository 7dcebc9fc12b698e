package app.net;

/**
 * Network failure classes the sync request layer reports.
 */
public final class NetConstants {
    /** The class a failed request is counted under: a network (I/O) failure. */
    public static int errorType = 1;

    private NetConstants() {
    }
}
