package app.fetch;

import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;

/**
 * Builds the platform's credential answer for a chosen password: the credential (type password,
 * with the user id and password in its data) and the response that carries it. The two init
 * calls only mark that the platform credential classes are about to be used.
 */
public final class FetchWithTimeoutTask {

    private FetchWithTimeoutTask() {
    }

    public static void initCredentialSupport() {
    }

    public static void initResponseSupport() {
    }

    public static Credential createCredential(Bundle data) {
        return new Credential("android.credentials.TYPE_PASSWORD_CREDENTIAL", data);
    }

    public static GetCredentialResponse createResponse(Credential credential) {
        return new GetCredentialResponse(credential);
    }
}
