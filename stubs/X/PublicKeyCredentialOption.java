// Stand-in for AndroidX Credentials BeginGetPublicKeyCredentialOption as built from a framework option.
package X;

import android.os.Bundle;

/** The passkey option a framework begin-get request is converted to. */
public class PublicKeyCredentialOption extends credential.PublicKeyCredentialOption {
    public PublicKeyCredentialOption(String id, String requestJson, Bundle candidateQueryData) {
        super(id, requestJson, candidateQueryData);
    }
}
