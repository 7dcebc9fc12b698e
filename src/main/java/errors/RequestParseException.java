package errors;

// SKELETON-OWN1
public class RequestParseException extends Exception {
    public RequestParseException() {
    }
}
