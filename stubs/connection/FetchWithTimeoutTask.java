// Stand-in for OkHttp RealConnectionPool, renamed by the clean-up.
package connection;

import app.compat.MultiModeHandler;

import java.util.concurrent.TimeUnit;

import tasks.TaskScheduler;

/** A pool that keeps at most maxIdleConnections idle connections for keepAliveNanos each. */
public final class FetchWithTimeoutTask {
    public final TaskScheduler taskRunner;
    public final int maxIdleConnections;
    public final long keepAliveNanos;
    public final ConnectionEvents connectionListener;
    public final MultiModeHandler addressPolicy;

    public FetchWithTimeoutTask(TaskScheduler taskRunner, int maxIdleConnections, long keepAliveDuration,
            TimeUnit timeUnit, ConnectionEvents connectionListener, MultiModeHandler addressPolicy) {
        if (keepAliveDuration <= 0) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
        this.taskRunner = taskRunner;
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveNanos = timeUnit.toNanos(keepAliveDuration);
        this.connectionListener = connectionListener;
        this.addressPolicy = addressPolicy;
    }
}
