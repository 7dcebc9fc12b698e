package errors;

/**
 * A begin-get request that could not be read, under the name the provider service declares it
 * by. Unchecked, as the framework callback it is thrown from declares nothing.
 */
public class GetCredentialException extends GetCredentialFailure {
    public GetCredentialException(String message) {
        super(message, 0);
    }
}
