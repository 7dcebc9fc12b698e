// Stand-in for Kotlin stdlib Charsets, renamed by the clean-up.
package text2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Common charsets. */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
