package fidoauth;

/**
 * A passkey (FIDO) or key-box operation failed. Carries the operation's error code, e.g. 1342 when
 * the FIDO service cannot be bound or 1343 when a trusted-app call fails. The same exception is
 * known under several package names; each of those extends this one, so catching this type
 * catches them all.
 */
public class FidoAuthException extends Exception {
    public final int errorCode;

    public FidoAuthException(int errorCode, Throwable cause, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "FidoAuthException{errorCode=" + this.errorCode + ", message=" + getMessage() + "}";
    }
}
