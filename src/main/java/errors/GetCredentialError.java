package errors;

/**
 * A get-credential failure raised by the password provider and its get screen, e.g. an intent
 * without a request or a failed user authentication.
 */
public class GetCredentialError extends GetCredentialFailure {
    public GetCredentialError(String message, int kind) {
        super(message, kind);
    }
}
