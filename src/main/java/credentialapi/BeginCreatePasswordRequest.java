package credentialapi;

import android.os.Bundle;

/**
 * A begin-create request for a password (type android.credentials.TYPE_PASSWORD_CREDENTIAL).
 */
public class BeginCreatePasswordRequest extends requests.BeginRequest {
    public BeginCreatePasswordRequest(String type, Bundle candidateQueryData, Object callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
