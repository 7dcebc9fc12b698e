package credentials;

/**
 * A credential could not be got for the caller. {@link #type} is the framework's failure type
 * (android.credentials.GetCredentialException.TYPE_*), chosen from the kind the failure is
 * created with: 1 means no credential is available, any other kind an unknown failure.
 * Unchecked, so the provider service may throw it from its callbacks.
 */
public class GetCredentialException extends RuntimeException {
    public final String type;

    public GetCredentialException(String message, int kind) {
        super(message);
        this.type = kind == 1 ? android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL
                : android.credentials.GetCredentialException.TYPE_UNKNOWN;
    }
}
