// Stand-in for OkHttp's route planner state of a call (RealCall / RoutePlanner), renamed by the clean-up.
package connection;

import java.io.IOException;
import java.util.ArrayDeque;

/** A call's connect state: plans still to try, and whether the call was canceled. */
public class RealCall {
    public final ArrayDeque<Request> pendingRequests = new ArrayDeque<>();
    public volatile boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /** The next plan to try; throws when none is left. */
    public Request nextRequest() throws IOException {
        Request next = pendingRequests.pollFirst();
        if (next == null) {
            throw new IOException("exhausted all routes");
        }
        return next;
    }

    /** Whether another plan remains after failed (which may be null). */
    public boolean hasNext(Object failed) {
        return !pendingRequests.isEmpty();
    }
}
