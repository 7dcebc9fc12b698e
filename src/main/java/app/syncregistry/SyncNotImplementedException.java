package app.syncregistry;

/**
 * A sync count an authority's provider does not give.
 */
public class SyncNotImplementedException extends RuntimeException {
    public SyncNotImplementedException(String message) {
        super(message);
    }
}
