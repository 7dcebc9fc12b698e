package credential;

import android.os.Bundle;

import app.drasatia.DeviceIdManager;

/**
 * The password create request read from a framework create request's data.
 */
public class SavePasswordRequest extends requests.CreatePasswordRequest {
    public SavePasswordRequest(String id, String password, boolean isAutoSelectAllowed, DeviceIdManager displayInfo,
            boolean preferImmediatelyAvailable, Bundle credentialData, Bundle candidateQueryData) {
        super(id, password, isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable, credentialData,
                candidateQueryData);
    }
}
