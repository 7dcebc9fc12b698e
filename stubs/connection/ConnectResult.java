// Stand-in for OkHttp ConnectPlan.ConnectResult, renamed by the clean-up.
package connection;

/** The outcome of one connect step: a follow-up plan to try next, or a failure. */
public final class ConnectResult {
    public final Request nextRequest;
    public final Throwable failure;

    public ConnectResult(Request nextRequest, Throwable failure) {
        this.nextRequest = nextRequest;
        this.failure = failure;
    }
}
