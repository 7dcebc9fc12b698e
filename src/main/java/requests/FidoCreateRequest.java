package requests;

import android.os.Bundle;

import app.cloudrequest.CloudRequestHelper;
import app.drasatia.DeviceIdManager;

/**
 * A create request for a passkey: the WebAuthn creation options as JSON and, from a browser, the
 * hash of its client data.
 */
public class FidoCreateRequest extends CloudRequestHelper {
    public final String requestJson;
    public final byte[] clientDataHash;

    public FidoCreateRequest(String requestJson, byte[] clientDataHash, boolean preferImmediatelyAvailable,
            boolean isAutoSelectAllowed, DeviceIdManager displayInfo, Bundle credentialData, Bundle candidateQueryData) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", credentialData, candidateQueryData,
                isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable);
        this.requestJson = requestJson;
        this.clientDataHash = clientDataHash;
    }

    /** A credential request is no hashing source; the shared base declares this for other roles. */
    @Override
    public byte[] computeHash(byte[] data) {
        throw new UnsupportedOperationException("a credential request computes no hash");
    }
}
