package errors;

/**
 * A create-credential failure raised by the password provider, e.g. an intent without a request
 * or a request of another type.
 */
public class CreateCredentialError extends CreateCredentialFailure {
    public CreateCredentialError(String message, int kind) {
        super(message, kind);
    }
}
