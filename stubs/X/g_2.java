// Stand-in for AndroidX Credentials BeginGetCredentialOption (obfuscated as X.g_2).
package X;

import android.os.Bundle;

/** One option of a begin-get request: its id, credential type and candidate query data. */
public abstract class g_2 extends credential.CredentialOption {
    /** Option id. */
    public final String a;
    /** Credential type. */
    public final String b;
    /** Candidate query data. */
    public final Bundle c;

    public g_2(String id, String type, Bundle candidateQueryData) {
        this.a = id;
        this.b = type;
        this.c = candidateQueryData;
    }
}
