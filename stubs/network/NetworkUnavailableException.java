// Stand-in for the maker's SDK network exception NetworkUnavailableException.
package network;

/**
 * No network is connected.
 */
public class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException() {
        super();
    }

    public NetworkUnavailableException(String message) {
        super(message);
    }

    public NetworkUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
