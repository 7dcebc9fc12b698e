package app.totp;

// SKELETON-OWN1
public class TotpException extends Exception {
    public TotpException() {
    }
}
