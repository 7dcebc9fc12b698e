package failures;

/**
 * A passkey create that failed: no usable request in the intent or a failed FIDO service call.
 */
public class CreateFailure extends errors.CreateCredentialFailure {
    public CreateFailure(String message, int kind) {
        super(message, kind);
    }
}
