package credential;

import android.os.Bundle;

/**
 * An option of a credential type this app does not serve, from a request of another device.
 */
public class CustomCredentialOption extends X.g_2 {
    public CustomCredentialOption(String id, String type, Bundle candidateQueryData) {
        super(id, type, candidateQueryData);
    }
}
