// Stand-in for OkHttp ExchangeCodec (obfuscated members as the app's code calls them).
package a7;

import V6.v_2;
import V6.w_2;

import java.io.IOException;

import okio.Source;

/** Encodes requests and decodes responses on one connection. */
public interface d {
    /** The connection carrying this codec. */
    c_2 d();

    /** The source of the response body. */
    Source e(w_2 response) throws IOException;

    /** The response body length, or -1 when unknown. */
    long f(w_2 response) throws IOException;

    /** Reads the response headers; null for an interim 100-continue when expectContinue. */
    v_2 h(boolean expectContinue) throws IOException;
}
