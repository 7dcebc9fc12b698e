// Stand-in for AndroidX Credentials BeginGetCredentialRequest (obfuscated as X.i).
package X;

import java.util.List;

/** A begin-get request: its options ({@link g_2}) and the calling app (package, signing info, origin). */
public class i {
    /** The options, each a {@link g_2}. */
    public final List a;
    /** The calling app as (package name, SigningInfo, origin); null when unknown. */
    public final Object b;

    public i(List options, Object callingAppInfo) {
        this.a = options;
        this.b = callingAppInfo;
    }
}
