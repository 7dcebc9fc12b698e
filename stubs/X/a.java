// Stand-in for AndroidX Credentials BeginCreateCredentialRequest.writeToBundle (obfuscated as X.a).
package X;

import android.os.Bundle;

/** Writes a begin-create request into a bundle so it can travel in an intent. */
public final class a {
    private a() {
    }

    /** Puts the request's type and candidate query data into the bundle. */
    public static void a(Bundle bundle, f_2 request) {
        bundle.putString("androidx.credentials.provider.extra.CREATE_CREDENTIAL_REQUEST_TYPE", request.a);
        bundle.putBundle("androidx.credentials.provider.extra.CREATE_CREDENTIAL_REQUEST_CANDIDATE_QUERY_DATA", request.b);
    }
}
