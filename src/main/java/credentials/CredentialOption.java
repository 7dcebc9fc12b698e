package credentials;

/**
 * A get-credential request option, under the name the password provider takes it by.
 */
public abstract class CredentialOption extends provider.CredentialOption {
    protected CredentialOption() {
    }
}
