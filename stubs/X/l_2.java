// Stand-in for AndroidX Credentials BeginGetPasswordOption (obfuscated as X.l_2).
package X;

import android.os.Bundle;

import java.util.Set;

/** A password option; it may limit the user ids the caller accepts. */
public class l_2 extends g_2 {
    public static final String TYPE = "android.credentials.TYPE_PASSWORD_CREDENTIAL";

    /** User ids the caller accepts; empty means any. */
    public final Set allowedUserIds;

    public l_2(Set allowedUserIds, Bundle candidateQueryData, String id) {
        super(id, TYPE, candidateQueryData);
        this.allowedUserIds = allowedUserIds;
    }
}
