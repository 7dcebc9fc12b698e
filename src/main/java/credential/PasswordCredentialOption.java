package credential;

import android.os.Bundle;

import java.util.Set;

/**
 * A password option of a request that came from another device.
 */
public class PasswordCredentialOption extends credentials.PasswordCredentialOption {
    public PasswordCredentialOption(Set allowedUserIds, Bundle candidateQueryData, String id) {
        super(allowedUserIds, candidateQueryData, id);
    }
}
