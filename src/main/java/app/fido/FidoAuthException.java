package app.fido;

/**
 * {@link fidoauth.FidoAuthException} under the name the key-box service calls throw it by.
 */
public class FidoAuthException extends fido.FidoAuthException {
    public FidoAuthException(int errorCode, Throwable cause, String message) {
        super(errorCode, cause, message);
    }
}
