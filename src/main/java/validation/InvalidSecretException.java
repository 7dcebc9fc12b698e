package validation;

// SKELETON-OWN1
public class InvalidSecretException extends Exception {
    public InvalidSecretException() {
    }
}
