package credential;

/**
 * A get-credential request option, under the name the cross-device request parser builds it by.
 */
public abstract class CredentialOption extends credentials.CredentialOption {
    protected CredentialOption() {
    }
}
