package app.auth;

/**
 * {@link fidoauth.FidoAuthException} under the name the FIDO service proxy throws it by.
 */
public class FidoAuthException extends app.fido.FidoAuthException {
    public FidoAuthException(int errorCode, Throwable cause, String message) {
        super(errorCode, cause, message);
    }
}
