// Stand-in for Okio's socket AsyncTimeout, renamed by the clean-up.
package timeout;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import okio.AsyncTimeout;

/** A timeout that closes its socket when it fires. */
public final class SocketTimeout extends AsyncTimeout {
    private final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    protected IOException newTimeoutException(IOException cause) {
        SocketTimeoutException e = new SocketTimeoutException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    @Override
    protected void timedOut() {
        try {
            socket.close();
        } catch (Exception ignored) {
            // the socket is being abandoned anyway
        }
    }
}
