package credential;

import android.os.Bundle;

import app.drasatia.DeviceIdManager;

/**
 * A password save request, under the name the save task takes it by.
 */
public abstract class SaveCallback extends credentials.CredentialData {
    public SaveCallback(String id, String password, boolean isAutoSelectAllowed, DeviceIdManager displayInfo,
            boolean preferImmediatelyAvailable, Bundle credentialData, Bundle candidateQueryData) {
        super(id, password, isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable, credentialData,
                candidateQueryData);
    }
}
