package credential;

import android.os.Bundle;

/**
 * A passkey option of a request that came from another device, with its WebAuthn request JSON.
 */
public class PublicKeyCredentialOption extends X.m_2 {
    public PublicKeyCredentialOption(String id, String requestJson, Bundle candidateQueryData) {
        super(id, requestJson, candidateQueryData);
    }
}
