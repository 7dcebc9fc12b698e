// Stand-in for the maker's cloud-config SDK exception.
package errors;

/**
 * The cloud-config server answered with an error code.
 */
public class CloudConfigException extends Exception {
    public CloudConfigException(String message) {
        super(message);
    }
}
