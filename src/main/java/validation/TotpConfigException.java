package validation;

// SKELETON-OWN1
public class TotpConfigException extends Exception {
    public TotpConfigException() {
    }
}
