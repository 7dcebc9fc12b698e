package failures;

/**
 * A passkey get that failed: no request in the intent or a failed FIDO service call.
 */
public class GetFailure extends errors.GetCredentialFailure {
    public GetFailure(String message, int kind) {
        super(message, kind);
    }
}
