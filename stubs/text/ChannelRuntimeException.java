// Stand-in for the maker's SDK unchecked exception (thrown by channels and component lookups).
package text;

/**
 * Unchecked failure of a channel or SDK call.
 */
public class ChannelRuntimeException extends RuntimeException {
    public ChannelRuntimeException(String message) {
        super(message);
    }

    public ChannelRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ChannelRuntimeException(Throwable cause) {
        super(cause);
    }
}
