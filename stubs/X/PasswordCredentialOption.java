// Stand-in for AndroidX Credentials BeginGetPasswordOption as built from a framework option.
package X;

import android.os.Bundle;

import java.util.Set;

/** The password option a framework begin-get request is converted to. */
public class PasswordCredentialOption extends credential.PasswordCredentialOption {
    public PasswordCredentialOption(Set allowedUserIds, Bundle candidateQueryData, String id) {
        super(allowedUserIds, candidateQueryData, id);
    }
}
