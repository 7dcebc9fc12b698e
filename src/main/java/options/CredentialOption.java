package options;

/**
 * One option of a get-credential request (a password, passkey or other credential the caller
 * accepts). The request's options are X.g_2 instances; this and the other CredentialOption names
 * are their supertypes, so an option can be handed around under any of them.
 */
public abstract class CredentialOption {
    protected CredentialOption() {
    }
}
