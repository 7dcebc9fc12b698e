package service;

/**
 * A call into a bound service (the FIDO authenticator) failed: it could not be bound, or the
 * remote call broke off.
 */
public class ServiceCallException extends Exception {
    public ServiceCallException(String message) {
        super(message);
    }
}
