package exceptions;

/**
 * The provider service turns down a begin-create request: kind 1 when this device cannot offer
 * one (not supported, tiny screen), kind 0 for a request it does not understand.
 */
public class ProviderException extends errors.CreateCredentialFailure {
    public ProviderException(String message, int kind) {
        super(message, kind);
    }
}
