// Stand-in for Okio RealBufferedSource (obfuscated members as the app's code calls them).
package l7;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/** A buffered view of a source; a is Okio's buffered source. */
public final class o_2 {
    public final BufferedSource a;

    public o_2(Source source) {
        this.a = Okio.buffer(source);
    }
}
