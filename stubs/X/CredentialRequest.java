// Stand-in for AndroidX Credentials BeginGetCredentialRequest as converted from the framework request.
package X;

import java.util.List;

/** The begin-get request UiUtils builds from a framework request. */
public class CredentialRequest extends i {
    public CredentialRequest(List options, Object callingAppInfo) {
        super(options, callingAppInfo);
    }
}
