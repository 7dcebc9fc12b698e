// Stand-in for the maker's analytics SDK helper that reads the advertising id from the Asus id service.
package asus;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of the Asus id service when its connection comes up.
 */
public class AsusDeviceIdHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    /** The connection to bind the id service with; it fills binderQueue. */
    public final app.weltara.ServiceConnectionHandler connection = new app.weltara.ServiceConnectionHandler(2, this);
}
