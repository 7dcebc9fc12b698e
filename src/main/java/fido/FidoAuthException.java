package fido;

/**
 * {@link fidoauth.FidoAuthException} under the name the passkey sync and key rotation throw and
 * catch it by.
 */
public class FidoAuthException extends app.fido.error.FidoAuthException {
    public FidoAuthException(int errorCode, Throwable cause, String message) {
        super(errorCode, cause, message);
    }
}
