// Stand-in for the maker's analytics SDK helper that reads the advertising id from the Honor id service.
package honor;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of the Honor id service when its connection comes up.
 */
public class HonorDeviceIdHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    /** The id the service's callback answers with, handed over once. */
    public final LinkedBlockingQueue<String> resultQueue = new LinkedBlockingQueue<>(1);
    /** The connection to bind the id service with; it fills binderQueue. */
    public final app.weltara.ServiceConnectionHandler connection = new app.weltara.ServiceConnectionHandler(4, this);
}
