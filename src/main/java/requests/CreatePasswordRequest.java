package requests;

import android.os.Bundle;

import app.drasatia.DeviceIdManager;

/**
 * A create request for a password credential, the only create request the password provider
 * serves.
 */
public class CreatePasswordRequest extends U.b_2 {
    public CreatePasswordRequest(String id, String password, boolean isAutoSelectAllowed, DeviceIdManager displayInfo,
            boolean preferImmediatelyAvailable, Bundle credentialData, Bundle candidateQueryData) {
        super(id, password, isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable, credentialData,
                candidateQueryData);
    }

    /** A credential request is no hashing source; the shared base declares this for other roles. */
    @Override
    public byte[] computeHash(byte[] data) {
        throw new UnsupportedOperationException("a credential request computes no hash");
    }
}
