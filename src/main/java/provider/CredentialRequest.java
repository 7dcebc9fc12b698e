package provider;

import autofill2.TaggedValue;

import java.util.List;

/**
 * A begin-get request the providers answer: its options (X.g_2) and the calling app. The calling
 * app is a TaggedValue of (package name, SigningInfo, origin), or null when unknown.
 */
public class CredentialRequest extends X.i {
    public final TaggedValue callingAppInfo;

    public CredentialRequest(List options, Object callingAppInfo) {
        super(options, callingAppInfo);
        this.callingAppInfo = (TaggedValue) callingAppInfo;
    }
}
