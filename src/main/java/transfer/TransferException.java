package transfer;

/**
 * A local data migration step failed; code tells which (1501 the exporter's state could not be
 * read, 1502 the transfer could not be started).
 */
public class TransferException extends Exception {
    public final int code;

    public TransferException(int code, Throwable cause, String message) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + getMessage() + "}";
    }
}
