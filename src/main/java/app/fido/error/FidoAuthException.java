package app.fido.error;

/**
 * {@link fidoauth.FidoAuthException} under the name the data migration catches it by.
 */
public class FidoAuthException extends auth.FidoAuthException {
    public FidoAuthException(int errorCode, Throwable cause, String message) {
        super(errorCode, cause, message);
    }
}
