// Stand-in for AndroidX Credentials CredentialOption (obfuscated as U.d).
package U;

import android.os.Bundle;

import java.util.Set;

/** One option of a get request: type, request data, candidate query data and provider limits. */
public class d {
    public final String type;
    public final Bundle requestData;
    public final Bundle candidateQueryData;
    public final boolean isSystemProviderRequired;
    /** Allowed provider components; empty means any. */
    public final Set allowedProviders;

    public d(String type, Bundle requestData, Bundle candidateQueryData,
            boolean isSystemProviderRequired, Set allowedProviders) {
        this.type = type;
        this.requestData = requestData;
        this.candidateQueryData = candidateQueryData;
        this.isSystemProviderRequired = isSystemProviderRequired;
        this.allowedProviders = allowedProviders;
    }
}
