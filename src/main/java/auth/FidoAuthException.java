package auth;

/**
 * {@link fidoauth.FidoAuthException} under the name the cloud request tasks catch it by.
 */
public class FidoAuthException extends fidoauth.FidoAuthException {
    public FidoAuthException(int errorCode, Throwable cause, String message) {
        super(errorCode, cause, message);
    }
}
