// Stand-in for AndroidX Credentials BeginGetPublicKeyCredentialOption (obfuscated as X.m_2).
package X;

import android.os.Bundle;

/** A passkey option carrying the WebAuthn request JSON. */
public class m_2 extends g_2 {
    public static final String TYPE = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";

    /** The WebAuthn request JSON. */
    public final String requestJson;

    public m_2(String id, String requestJson, Bundle candidateQueryData) {
        super(id, TYPE, candidateQueryData);
        this.requestJson = requestJson;
    }
}
