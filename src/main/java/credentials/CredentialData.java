package credentials;

import android.os.Bundle;

import app.cloudrequest.CloudRequestHelper;
import app.drasatia.DeviceIdManager;

/**
 * A request to save a password credential: the account name ({@link #credentialName}) and the
 * password the calling app wants stored.
 */
public abstract class CredentialData extends CloudRequestHelper {
    public final String credentialName;
    public final String password;

    public CredentialData(String id, String password, boolean isAutoSelectAllowed, DeviceIdManager displayInfo,
            boolean preferImmediatelyAvailable, Bundle credentialData, Bundle candidateQueryData) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", credentialData, candidateQueryData,
                isAutoSelectAllowed, displayInfo, preferImmediatelyAvailable);
        this.credentialName = id;
        this.password = password;
    }
}
