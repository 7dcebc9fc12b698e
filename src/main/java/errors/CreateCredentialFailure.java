package errors;

/**
 * A credential could not be created (saved) for the caller. {@link #type} is the framework's
 * failure type (android.credentials.CreateCredentialException.TYPE_*), chosen from the kind the
 * failure is created with: 1 means this provider offers no way to create it here, any other kind
 * an unknown failure. Its type and message go back to the framework in the result intent.
 */
public class CreateCredentialFailure extends RuntimeException {
    public final String type;

    public CreateCredentialFailure(String message, int kind) {
        super(message);
        this.type = kind == 1 ? android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS
                : android.credentials.CreateCredentialException.TYPE_UNKNOWN;
    }
}
