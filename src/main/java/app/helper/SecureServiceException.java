package app.helper;

// SKELETON-OWN1
public class SecureServiceException extends Exception {
    public SecureServiceException() {
    }
}
