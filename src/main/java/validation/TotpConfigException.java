package validation;

/**
 * TotpConfig.getInstance refused the secret, the algorithm or the trial code.
 */
public final class TotpConfigException extends InvalidSecretException {

    public TotpConfigException(String message) {
        super(message);
    }
}
