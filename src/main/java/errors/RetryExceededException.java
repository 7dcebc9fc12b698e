package errors;

/**
 * A request still failed after its last retry.
 */
public class RetryExceededException extends Exception {
    public RetryExceededException(String message) {
        super(message);
    }
}
