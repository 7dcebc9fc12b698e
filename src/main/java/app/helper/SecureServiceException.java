package app.helper;

/**
 * A call to the secure (password check) service failed: no context, no connection, a remote
 * error or a network problem.
 */
public final class SecureServiceException extends Exception {

    public SecureServiceException() {
        super();
    }

    public SecureServiceException(String message) {
        super(message);
    }

    public SecureServiceException(Throwable cause) {
        super(cause);
    }
}
