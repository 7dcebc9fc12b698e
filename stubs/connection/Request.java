// Stand-in for OkHttp RoutePlanner.Plan, renamed by the clean-up.
package connection;

import java.io.IOException;

/** One way to reach the server: connect TCP, then TLS, then hand out the connection. */
public interface Request {
    /** Whether the plan is already connected. */
    boolean isReady();

    ConnectResult connectTcp();

    ConnectResult connectTlsEtc();

    /** The connection once connecting succeeded. */
    Response handleSuccess() throws IOException;
}
