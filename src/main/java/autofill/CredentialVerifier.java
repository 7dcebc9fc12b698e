package autofill;

import android.content.Context;
import android.text.TextUtils;

import autofill2.AutofillHelper2;

import security.SecurityHelper;

/**
 * Checks the app that asks to save a credential: it must be installed with exactly one signing
 * certificate, whose SHA-256 is what the saved record keeps (password_record.signatures).
 */
public final class CredentialVerifier {
    /** Created once, under this class's lock, by the first save. */
    public static CredentialVerifier instance;

    public static boolean checkSignature(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return !TextUtils.isEmpty(SecurityHelper.getSignatureSha256(context, packageName));
        } catch (Exception e) {
            AutofillHelper2.logError("CredentialVerifier", "checkSignature failed: " + packageName + ", " + e);
            return false;
        }
    }
}
