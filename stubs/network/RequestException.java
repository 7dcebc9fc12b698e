// Stand-in for the maker's SDK network exception RequestException.
package network;

/**
 * A request to the server could not be made.
 */
public class RequestException extends Exception {
    public RequestException() {
        super();
    }

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
