package provider;

import android.content.pm.SigningInfo;
import android.os.Bundle;

import autofill2.TaggedValue;

import java.util.List;

/**
 * Writes a begin-get request into a bundle so it can travel to the FIDO authenticator in an
 * intent: the number of options, each option's id, type and candidate query data (which holds a
 * passkey option's request JSON), and the calling app.
 */
public final class RequestBundles {
    public static final String PREFIX = "androidx.credentials.provider.extra.BEGIN_GET_CREDENTIAL_";

    private RequestBundles() {
    }

    public static void writeToBundle(Bundle bundle, CredentialRequest request) {
        List options = request.a;
        int size = options == null ? 0 : options.size();
        bundle.putInt(PREFIX + "OPTION_SIZE", size);
        for (int i = 0; i < size; i++) {
            X.g_2 option = (X.g_2) options.get(i);
            bundle.putString(PREFIX + "OPTION_ID_PREFIX_" + i, option.a);
            bundle.putString(PREFIX + "OPTION_TYPE_PREFIX_" + i, option.b);
            bundle.putBundle(PREFIX + "OPTION_CANDIDATE_QUERY_DATA_PREFIX_" + i, option.c);
        }
        TaggedValue callingApp = request.callingAppInfo;
        if (callingApp != null) {
            bundle.putString(PREFIX + "CALLING_PACKAGE_NAME", (String) callingApp.first);
            bundle.putParcelable(PREFIX + "CALLING_SIGNING_INFO", (SigningInfo) callingApp.second);
            bundle.putString(PREFIX + "CALLING_ORIGIN", (String) callingApp.third);
        }
    }
}
