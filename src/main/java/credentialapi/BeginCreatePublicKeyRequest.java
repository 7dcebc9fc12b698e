package credentialapi;

import android.os.Bundle;

/**
 * A begin-create request for a passkey (type androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL);
 * its data carries the WebAuthn request JSON.
 */
public class BeginCreatePublicKeyRequest extends requests.BeginRequest {
    public BeginCreatePublicKeyRequest(String type, Bundle candidateQueryData, Object callingAppInfo) {
        super(type, candidateQueryData, callingAppInfo);
    }
}
