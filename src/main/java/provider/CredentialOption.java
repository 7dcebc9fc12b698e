package provider;

/**
 * A get-credential request option, under the name the passkey provider takes it by.
 */
public abstract class CredentialOption extends options.CredentialOption {
    protected CredentialOption() {
    }
}
