package exceptions;

/**
 * Clearing the credential state was refused (credentials are not supported on this device).
 */
public class ClearStateException extends RuntimeException {
    public ClearStateException() {
        super("clear credential state not supported");
    }
}
