package credential;

import java.util.List;

/**
 * A begin-get request that came from another device over the continuity channel.
 */
public class CredentialRequest extends credentialapi.CredentialRequest {
    public CredentialRequest(List options, Object callingAppInfo) {
        super(options, callingAppInfo);
    }
}
