// Stand-in for AndroidX Credentials ProviderCreateCredentialRequest (obfuscated as X.u_2).
package X;

import app.cloudrequest.CloudRequestHelper;
import autofill2.TaggedValue;

/** A create request handed to the provider: the request itself and the calling app. */
public class u_2 {
    /** The create request. */
    public final CloudRequestHelper a;
    /** The calling app as (package name, SigningInfo, origin). */
    public final TaggedValue b;

    public u_2(CloudRequestHelper callingRequest, TaggedValue callingAppInfo) {
        this.a = callingRequest;
        this.b = callingAppInfo;
    }
}
