package credentialapi;

import java.util.List;

/**
 * A begin-get request, under the name the provider service holds the converted framework request
 * by.
 */
public class CredentialRequest extends credentials.CredentialRequest {
    public CredentialRequest(List options, Object callingAppInfo) {
        super(options, callingAppInfo);
    }
}
