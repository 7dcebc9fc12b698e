// Stand-in for AndroidX Credentials BeginGetCredentialRequest as converted from the framework request.
package X;

import java.util.List;

/** The begin-get request UiUtils builds from a framework request (an {@link i} under every request name). */
public class CredentialRequest extends credential.CredentialRequest {
    public CredentialRequest(List options, Object callingAppInfo) {
        super(options, callingAppInfo);
    }
}
