package errors;

/**
 * The migration failure under the name the provider check uses; see transfer.TransferException.
 */
public final class TransferException extends transfer.TransferException {

    public TransferException(int code, Throwable cause, String message) {
        super(code, cause, message);
    }
}
