// Stand-in for AndroidX Credentials BeginGetCredentialResponse (obfuscated as X.j_2).
package X;

import java.util.List;

/** The answer to a begin-get request: entries, actions, authentication actions, remote entry. */
public class j_2 {
    public final List credentialEntries;
    public final List actions;
    public final List authenticationActions;
    public final c3.a remoteEntry;

    public j_2(List credentialEntries, List actions, List authenticationActions, c3.a remoteEntry) {
        this.credentialEntries = credentialEntries;
        this.actions = actions;
        this.authenticationActions = authenticationActions;
        this.remoteEntry = remoteEntry;
    }
}
