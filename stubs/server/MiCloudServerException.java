// Stand-in for the maker's cloud SDK server exception (the name service callers throw).
package server;

/**
 * The cloud server exception under this name; see errors.MiCloudServerException. Being the most
 * derived name, it is the one to throw.
 */
public class MiCloudServerException extends exceptions.MiCloudServerException {
    public MiCloudServerException(String message) {
        super(message);
    }

    public MiCloudServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
