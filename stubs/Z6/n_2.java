// Stand-in for OkHttp RealCall (obfuscated members as the app's code calls them).
package Z6;

import java.io.IOException;

/** One HTTP call; tracks whether its request and response bodies are done. */
public class n_2 {
    public boolean requestBodyOpen = true;
    public boolean responseBodyOpen = true;

    /**
     * Called when a body of the exchange finishes or fails; gives back e so the caller can throw
     * it.
     */
    public IOException e(Object exchange, boolean requestDone, boolean responseDone, IOException e) {
        if (requestDone) {
            requestBodyOpen = false;
        }
        if (responseDone) {
            responseBodyOpen = false;
        }
        return e;
    }
}
