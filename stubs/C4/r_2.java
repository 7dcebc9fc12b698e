// Stand-in for Kotlin stdlib EmptyMap (obfuscated members as the app's code calls them).
package C4;

import java.util.Collections;
import java.util.Map;

/** Holds the shared empty read-only map a. */
public final class r_2 {
    public static final Map a = Collections.emptyMap();

    private r_2() {
    }
}
