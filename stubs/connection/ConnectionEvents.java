// Stand-in for OkHttp ConnectionListener, renamed by the clean-up.
package connection;

/** Hears about connection pool events; NONE ignores them. */
public abstract class ConnectionEvents {
    public static final ConnectionEvents NONE = new ConnectionEvents() {
    };
}
