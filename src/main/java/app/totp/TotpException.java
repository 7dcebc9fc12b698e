package app.totp;

/**
 * A TOTP code could not be generated: no configuration, no signer, or the MAC failed.
 */
public final class TotpException extends Exception {

    public TotpException(String message) {
        super(message);
    }

    public TotpException(String message, Throwable cause) {
        super(message, cause);
    }
}
