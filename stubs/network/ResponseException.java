// Stand-in for the maker's SDK network exception ResponseException.
package network;

/**
 * The server's response could not be used.
 */
public class ResponseException extends Exception {
    public ResponseException() {
        super();
    }

    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
