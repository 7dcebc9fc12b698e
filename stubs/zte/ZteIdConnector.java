// Stand-in for the maker's analytics SDK connector to the ZTE/MSA id service.
package zte;

import app.weltara.ServiceConnectionHandler;

/**
 * A ZTE/MSA id helper together with the connection that hands it the service's binder.
 */
public class ZteIdConnector extends ZteDeviceIdHelper {
    /** The connection to bind with; it puts the binder into {@link #binderQueue}. */
    public final ServiceConnectionHandler connection;

    public ZteIdConnector(int kind) {
        this.connection = new ServiceConnectionHandler(kind, this);
    }
}
