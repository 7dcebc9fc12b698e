// Stand-in for AndroidX Credentials' framework-conversion helpers (obfuscated as X.s_2).
package X;

import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CallingAppInfo;

/** Builds framework credential objects from their parts. */
public final class s_2 {
    private s_2() {
    }

    /** API-level guard run before {@link #m}; nothing to check on API 35. */
    public static void u() {
    }

    /** API-level guard run before {@link #g}; nothing to check on API 35. */
    public static void C() {
    }

    /** The framework calling-app info for a package, its signing info and an optional origin. */
    public static CallingAppInfo m(String packageName, SigningInfo signingInfo, String origin) {
        return origin == null ? new CallingAppInfo(packageName, signingInfo)
                : new CallingAppInfo(packageName, signingInfo, origin);
    }

    /** The framework begin-get option with the given id, type and candidate query data. */
    public static BeginGetCredentialOption g(String id, String type, Bundle candidateQueryData) {
        return new BeginGetCredentialOption(id, type, candidateQueryData);
    }
}
