// Stand-in for Kotlin stdlib Charsets (obfuscated members as the app's code calls them).
package R4;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Holds UTF-8 as a. */
public final class a {
    public static final Charset a = StandardCharsets.UTF_8;

    private a() {
    }
}
