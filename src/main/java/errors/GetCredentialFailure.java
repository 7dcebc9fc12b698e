package errors;

/**
 * A failed get-credential request as the provider screens report it; its {@link #type} and message
 * go back to the framework in the result intent.
 */
public class GetCredentialFailure extends credentials.GetCredentialException {
    public GetCredentialFailure(String message, int kind) {
        super(message, kind);
    }
}
