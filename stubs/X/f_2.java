// Stand-in for AndroidX Credentials BeginCreateCredentialRequest (obfuscated as X.f_2).
package X;

import android.os.Bundle;

/** A begin-create request: credential type, candidate query data and the calling app. */
public class f_2 {
    /** Credential type. */
    public final String a;
    /** Candidate query data. */
    public final Bundle b;
    /** The calling app as (package name, SigningInfo, origin); null when unknown. */
    public final Object c;

    public f_2(String type, Bundle candidateQueryData, Object callingAppInfo) {
        this.a = type;
        this.b = candidateQueryData;
        this.c = callingAppInfo;
    }
}
