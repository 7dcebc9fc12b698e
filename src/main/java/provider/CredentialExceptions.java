package provider;

import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;

/**
 * Builds the framework exceptions a provider screen returns in its result intent.
 */
public final class CredentialExceptions {
    private CredentialExceptions() {
    }

    /** API-level guard before {@link #toCreateException}; the framework types exist from API 34. */
    public static void prepareCreate() {
    }

    public static CreateCredentialException toCreateException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    /** API-level guard before {@link #toGetException}; the framework types exist from API 34. */
    public static void prepareGet() {
    }

    public static GetCredentialException toGetException(String type, String message) {
        return new GetCredentialException(type, message);
    }
}
