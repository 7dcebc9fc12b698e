// Stand-in for the maker's cloud SDK server exception (the name the sync code tests for).
package exceptions;

/**
 * The cloud server exception under this name; see errors.MiCloudServerException.
 */
public class MiCloudServerException extends errors.MiCloudServerException {
    public MiCloudServerException(String message) {
        super(message);
    }

    public MiCloudServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
