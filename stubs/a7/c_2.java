// Stand-in for OkHttp ExchangeCodec.Carrier (obfuscated members as the app's code calls them).
package a7;

import Z6.n_2;

import java.io.IOException;

/** The connection an exchange runs on. */
public interface c_2 {
    /** Records that the call failed on this connection. */
    void d(n_2 call, IOException e);
}
