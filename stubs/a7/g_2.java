// Stand-in for OkHttp RealResponseBody (obfuscated members as the app's code calls them).
package a7;

import l7.o_2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/** A response body read from a buffered source. */
public final class g_2 extends ResponseBody {
    private final String contentType;
    private final long contentLength;
    private final o_2 source;

    public g_2(String contentType, long contentLength, o_2 source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public BufferedSource source() {
        return source.a;
    }
}
