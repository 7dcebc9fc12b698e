// Stand-in for OkHttp RealConnection (obfuscated members as the app's code calls them).
package Z6;

import a7.c_2;

import java.io.IOException;

/** A connection to a server; counts the failures of calls on it. */
public class o_2 implements c_2 {
    public int failureCount;

    @Override
    public synchronized void d(n_2 call, IOException e) {
        failureCount++;
    }
}
