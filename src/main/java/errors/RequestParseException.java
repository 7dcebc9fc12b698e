package errors;

/**
 * A credential request's data could not be turned into a typed request.
 */
public class RequestParseException extends Exception {

    public RequestParseException() {
        super();
    }
}
