package exception;

/**
 * A credential create request's data could not be read (e.g. no user id or password in it); the
 * request is then handled as a custom request.
 */
public class CredentialParseException extends errors.RequestParseException {
    public CredentialParseException() {
        super();
    }
}
