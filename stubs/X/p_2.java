// Stand-in for AndroidX Credentials PendingIntentHandler's create-response helpers (obfuscated as X.p_2).
package X;

import android.credentials.CreateCredentialResponse;
import android.os.Bundle;

/** Builds the framework create response that goes back in the result intent. */
public final class p_2 {
    private p_2() {
    }

    /** API-level guard run before the conversion; nothing to check on API 35. */
    public static void D() {
    }

    /** The framework response carrying the given data. */
    public static CreateCredentialResponse d(Bundle data) {
        return new CreateCredentialResponse(data);
    }
}
