package credentials;

import java.util.List;

/**
 * A begin-get request, under the name the password provider reads it by.
 */
public class CredentialRequest extends provider.CredentialRequest {
    public CredentialRequest(List options, Object callingAppInfo) {
        super(options, callingAppInfo);
    }
}
