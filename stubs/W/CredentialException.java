// Stand-in for AndroidX Credentials GetCredentialException (a request could not be converted).
package W;

/** Thrown when a credential request cannot be read. Unchecked, as Kotlin exceptions are. */
public class CredentialException extends RuntimeException {
    public CredentialException() {
        super("Failed to parse the credential request");
    }

    public CredentialException(String message) {
        super(message);
    }
}
