// Stand-in for AndroidX Credentials BeginGetCustomCredentialOption.
package X;

import android.os.Bundle;

/** An option of a credential type this provider does not know. */
public class CustomCredentialOption extends credential.CustomCredentialOption {
    public CustomCredentialOption(String id, String type, Bundle candidateQueryData) {
        super(id, type, candidateQueryData);
    }
}
