package validation;

/**
 * A TOTP secret (or its algorithm) is not usable; the base of TotpConfigException, so parsers
 * can catch any rejected configuration under this name.
 */
public class InvalidSecretException extends Exception {

    public InvalidSecretException(String message) {
        super(message);
    }
}
