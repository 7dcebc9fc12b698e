package exceptions;

/**
 * Clearing the credential state was refused (credentials are not supported on this device).
 */
public class ClearStateException extends RuntimeException {
    /** The framework's failure type for this error. */
    public final String type = android.credentials.ClearCredentialStateException.TYPE_UNKNOWN;

    public ClearStateException() {
        super("clear credential state not supported");
    }
}
