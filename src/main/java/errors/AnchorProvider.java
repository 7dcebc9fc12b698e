package errors;

/**
 * A create-credential failure under the name the password create screen reports it by; see
 * CreateCredentialError.
 */
public final class AnchorProvider extends CreateCredentialError {

    public AnchorProvider(String message, int kind) {
        super(message, kind);
    }
}
