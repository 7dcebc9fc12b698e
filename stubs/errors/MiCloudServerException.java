// Stand-in for the maker's cloud SDK server exception (the name the request helper catches).
package errors;

/**
 * The cloud server's answer could not be used (bad status, or a payload that cannot be
 * decrypted). The same exception appears under three names; exceptions.MiCloudServerException
 * and server.MiCloudServerException extend this one, so a catch of any name sees it.
 */
public class MiCloudServerException extends Exception {
    public MiCloudServerException(String message) {
        super(message);
    }

    public MiCloudServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
