package create;

import android.os.Bundle;

import app.cloudrequest.CloudRequestHelper;
import app.drasatia.DeviceIdManager;

/**
 * A create request of a type this app does not serve, kept with its raw data.
 */
public class CustomCreateRequest extends CloudRequestHelper {
    public final String type;

    public CustomCreateRequest(String type, Bundle credentialData, Bundle candidateQueryData,
            boolean isAutoSelectAllowed, DeviceIdManager displayInfo, boolean preferImmediatelyAvailable) {
        super(type, credentialData, candidateQueryData, isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable);
        this.type = type;
    }

    /** A credential request is no hashing source; the shared base declares this for other roles. */
    @Override
    public byte[] computeHash(byte[] data) {
        throw new UnsupportedOperationException("a credential request computes no hash");
    }
}
