// Stand-in for AndroidX Credentials BeginCreateCredentialResponse (obfuscated as X.c_2).
package X;

import java.util.List;

/** The answer to a begin-create request: create entries and an optional remote entry. */
public class c_2 {
    public final List createEntries;
    public final c3.a remoteEntry;

    public c_2(List createEntries, c3.a remoteEntry) {
        this.createEntries = createEntries;
        this.remoteEntry = remoteEntry;
    }
}
