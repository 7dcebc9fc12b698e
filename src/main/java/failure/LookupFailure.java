package failure;

/**
 * A password create whose background task failed; the message is the task's error.
 */
public class LookupFailure extends errors.CreateCredentialFailure {
    public LookupFailure(String message, int kind) {
        super(message, kind);
    }
}
