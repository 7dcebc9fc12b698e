package credentials;

import android.os.Bundle;

import java.util.Set;

/**
 * A request option for a saved password; {@code allowedUserIds} limits the accounts offered
 * (empty means any).
 */
public class PasswordCredentialOption extends X.l_2 {
    public PasswordCredentialOption(Set allowedUserIds, Bundle candidateQueryData, String id) {
        super(allowedUserIds, candidateQueryData, id);
    }
}
